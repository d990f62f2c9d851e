/*
 * Callback for a Call: onResponse gets the reply, onFailure the error.
 */
package component.net.retrofit;

import component.net.Call;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
