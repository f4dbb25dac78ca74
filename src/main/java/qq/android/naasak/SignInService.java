/*
 * Appends the URL-encoded username and password to signInUri and blocks on get() until the
 * response body returns; a null activity skips the offline check and popup.
 */
package qq.android.naasak;

import android.net.Uri;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

public class SignInService {

    public String SignIn(String username, String password) throws InterruptedException, ExecutionException {
        String webUri = NaasakWebServiceInterfaceSettings.signInUri + Uri.encode(username) + "/" + Uri.encode(password);
        AsyncTask<String, Void, String> webServiceTask = new WebServiceInterface(null).execute(webUri);
        return webServiceTask.get();
    }
}
