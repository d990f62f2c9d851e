/*
 * Builds the presenter by reflection from the first type argument of the class's direct generic
 * superclass in onCreate, attaches this fragment to it as its view, and detaches it in onDestroy.
 * mContext is already set by onAttach when onCreate runs.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a presenter made from its type argument and attached to the fragment, which is
 * the presenter's view.
 */
public class BaseComponentFragment<P extends RxPresenter> extends Fragment {
    protected P mPresenter;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type type = getClass().getGenericSuperclass();
        // Only a subclass that names P directly gets a presenter. A raw subclass, or a deeper
        // subclass whose direct superclass has no type arguments, leaves mPresenter null.
        if (type instanceof ParameterizedType) {
            try {
                Class<P> presenterClass = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // newInstance needs a public no-argument constructor. Any failure here becomes an
                // IllegalStateException, including the BaseView cast when the subclass does not
                // implement it.
                mPresenter = presenterClass.newInstance();
                mPresenter.attachView((BaseView) this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when no presenter was built.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
