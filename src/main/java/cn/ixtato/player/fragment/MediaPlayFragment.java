package cn.ixtato.player.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.dlna.bean.Dembo;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.UCNTVUtils;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferListener;
import com.ixtato.cbox.player.core.P2PBufferObservable;
import com.media.CntvPlayer;
import com.media.PlayListener;
import com.media.VideoView;

import cn.ixtato.player.R;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.widget.MediaController;

/**
 * The player of the older screens. It plays a VideoInfo in a com.media.VideoView under a
 * MediaController: flag 100 a video, whose stream comes from the VDN by vid, flag 101 a live
 * channel, whose stream is hls1 of the channel's live answer (detailUrl, else the channel id), or
 * when the answer has none, the P2P engine's once it is up.
 * The screens call onStart/onPause/onStop/onDestroy themselves as well as the FragmentManager, so
 * each may run more than once; playVideo after onDestroy plays again.
 */
public class MediaPlayFragment extends Fragment implements View.OnClickListener, P2PBufferListener {
	public static final int FLAG_LIVE = 101;
	/** onPlayError's what when the stream could not be resolved. */
	public static final int ERROR_NO_STREAM = 1;
	private static final int PROGRESS_INTERVAL = 1000;
	private static final String P2P_CHANNEL = "pa://cctv_p2p_hd";

	public interface OnPlayerListener {
		void onPlayStart();

		void onPlayError(int what, String info);

		void onPlayComplete();

		void onPlayPauseChanged(boolean paused);
	}

	public interface OnShareListener {
		void onShare(VideoInfo videoInfo);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private VideoInfo mVideoInfo;
	private VideoView mVideoView;
	private MediaController mController;
	private TextView mPlayButton;
	private OnPlayerListener mPlayerListener;
	private OnShareListener mShareListener;
	/** Counts the streams asked for; a late answer for an earlier one is dropped. */
	private int mStream;
	/** The stream that waits for the P2P engine, 0 for none. */
	private int mP2pStream;
	private boolean mPrepared;
	private boolean mStarted;
	private boolean mUserPaused;
	private boolean mStartReported;
	/** The player box's height in portrait, kept while fullscreen. */
	private int mPortraitHeight;

	private final Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			View bar = mController.getControllerView();
			((TextView) bar.findViewById(R.id.ibtn_play_time_current)).setText(UCNTVUtils.parseTime2String(mVideoView.getCurrentPosition()));
			((TextView) bar.findViewById(R.id.ibtn_play_time_end)).setText(UCNTVUtils.parseTime2String(mVideoView.getDuration()));
			if (mVideoView.isPlaying()) {
				mHandler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public static MediaPlayFragment newInstance(VideoInfo videoInfo) {
		MediaPlayFragment fragment = new MediaPlayFragment();
		Bundle args = new Bundle();
		args.putSerializable(VideoInfo.class.getName(), videoInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_play_fragment, container, false);
		mVideoView = (VideoView) view.findViewById(R.id.media_play_video_view);
		mController = (MediaController) view.findViewById(R.id.media_play_controller);
		View bar = mController.getControllerView();
		mPlayButton = (TextView) bar.findViewById(R.id.ibtn_play);
		mPlayButton.setOnClickListener(this);
		bar.findViewById(R.id.ibtn_share).setOnClickListener(this);
		bar.findViewById(R.id.ibtn_full_screen).setOnClickListener(this);
		mController.setLandscape(!isPortraitScreen());
		mVideoView.setOnPreparedListener(new PlayListener.OnPreparedListener() {
			@Override
			public void onPrepared(CntvPlayer player) {
				mPrepared = true;
				play();
			}
		});
		mVideoView.setOnCompletionListener(new PlayListener.OnCompletionListener() {
			@Override
			public void onCompletion(CntvPlayer player) {
				mProgress.run();
				if (mPlayerListener != null) {
					mPlayerListener.onPlayComplete();
				}
			}
		});
		if (mVideoInfo == null) {
			mVideoInfo = (VideoInfo) getArguments().getSerializable(VideoInfo.class.getName());
		}
		playVideo(mVideoInfo);
		return view;
	}

	/** Plays another programme in the same view; onPlayStart follows once it has started. */
	public void playVideo(final VideoInfo videoInfo) {
		mVideoInfo = videoInfo;
		final int stream = ++mStream;
		mPrepared = false;
		mStartReported = false;
		mUserPaused = false;
		if (mVideoView == null) {
			return;
		}
		mVideoView.stopPlayback();
		mPlayButton.setText(R.string.player_pause);
		new Thread() {
			@Override
			public void run() {
				final String url = resolve(videoInfo);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (stream != mStream) {
							return;
						}
						if (TextUtils.isEmpty(url) && videoInfo.getFlag() == FLAG_LIVE
								&& CBoxP2PManager.getInstance().mP2pInitSuccess) {
							// the VDN has no stream of the channel: the P2P engine plays it
							mP2pStream = stream;
							P2PBufferObservable.getInstance().addP2PBufferListener(MediaPlayFragment.this);
							CBoxP2PManager.getInstance().play(P2P_CHANNEL + videoInfo.getChannelId());
						} else if (TextUtils.isEmpty(url)) {
							if (mPlayerListener != null) {
								mPlayerListener.onPlayError(ERROR_NO_STREAM, videoInfo.getTitle());
							}
						} else {
							mVideoView.setVideoPath(url);
						}
					}
				});
			}
		}.start();
	}

	/** The stream address of the programme, or null when the server has none. */
	private static String resolve(VideoInfo videoInfo) {
		try {
			if (videoInfo.getFlag() == FLAG_LIVE) {
				String address = videoInfo.getDetailUrl() != null ? videoInfo.getDetailUrl()
						: Constant.lIVEURLPRE + videoInfo.getChannelId();
				return JsonTools.getLiveUrl(HttpApi.sendDataByHttpClientGet(address)).getHls_url().getHls1();
			}
			Dembo dembo = JsonTools.getVodUrl(HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr + videoInfo.getVid()));
			return dembo == null ? null : dembo.getHls_url();
		} catch (Exception e) {
			return null;
		}
	}

	/** The P2P engine has buffered the channel (201) or given up. */
	@Override
	public void onP2PBufferListener(final int bufferCode, int errorCode, String command) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mP2pStream != mStream) {
					return;
				}
				mP2pStream = 0;
				if (bufferCode == 201) {
					mVideoView.setVideoPath(CBoxP2PManager.getInstance().createPlayUrl());
				} else if (mPlayerListener != null) {
					mPlayerListener.onPlayError(ERROR_NO_STREAM, mVideoInfo.getTitle());
				}
			}
		});
	}

	private void play() {
		if (!mPrepared || !mStarted || mUserPaused || mVideoView.isPlaying()) {
			return;
		}
		mVideoView.start();
		mHandler.removeCallbacks(mProgress);
		mProgress.run();
		if (!mStartReported) {
			mStartReported = true;
			if (mPlayerListener != null) {
				mPlayerListener.onPlayStart();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibtn_play) {
			mUserPaused = !mUserPaused;
			mPlayButton.setText(mUserPaused ? R.string.player_play : R.string.player_pause);
			if (mUserPaused) {
				mVideoView.pause();
			} else {
				play();
			}
			if (mPlayerListener != null) {
				mPlayerListener.onPlayPauseChanged(mUserPaused);
			}
		} else if (id == R.id.ibtn_share) {
			if (mShareListener != null) {
				mShareListener.onShare(mVideoInfo);
			}
		} else if (id == R.id.ibtn_full_screen) {
			if (isPortraitScreen()) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setPortrait();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		View box = getView() == null ? null : (View) getView().getParent();
		if (box == null) {
			return;
		}
		boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (landscape && mPortraitHeight == 0) {
			mPortraitHeight = box.getLayoutParams().height;
		}
		box.getLayoutParams().height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : mPortraitHeight;
		box.requestLayout();
		mController.setLandscape(landscape);
	}

	@Override
	public void onStart() {
		super.onStart();
		mStarted = true;
		if (mVideoView != null) {
			play();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hold();
	}

	@Override
	public void onStop() {
		super.onStop();
		hold();
	}

	private void hold() {
		mStarted = false;
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mStream++;
		mPrepared = false;
		mHandler.removeCallbacks(mProgress);
		if (mVideoView != null) {
			// Stopped, the view still tells where it was: the screens save that position after.
			mVideoView.pause();
		}
	}

	/**
	 * Shows a list beside the video in the right-hand panel: slot 1 the recommendations, 2 the
	 * channels, 4 the episodes, 5 the best of a set. The newest list stands there, under its slot.
	 */
	public void addRightInfo(int slot, Fragment fragment) {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.media_play_right_info, fragment, "right_info" + slot).commit();
		getView().findViewById(R.id.media_play_right_info).setVisibility(View.VISIBLE);
	}

	public void setOnPlayerListener(OnPlayerListener listener) {
		mPlayerListener = listener;
	}

	public void setOnShareListener(OnShareListener listener) {
		mShareListener = listener;
	}

	public VideoView getVideoView() {
		return mVideoView;
	}

	public MediaController getMediaController() {
		return mController;
	}

	public boolean isPortraitScreen() {
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Leaves fullscreen. */
	public void setPortrait() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Sets the music volume (0 to the stream's maximum). */
	public void setVolume(int streamVolume) {
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
	}

	/** The volume keys step the music volume. */
	public void onKeyDownVolume(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio().adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
	}

	private AudioManager audio() {
		return (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
	}
}
