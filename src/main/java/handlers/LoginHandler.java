/*
 * Bound to the main looper, so the UI work after a login attempt runs on the UI thread whichever
 * thread sent the message. The message's bundle carries the server's JSON under "result", and its
 * "code" picks the branch. On 200 the tokens and login are saved before the profile read starts
 * and the main screen opens.
 */
package handlers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import app.tasks.TaskRunnable;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.LoginActivity;
import ru.welnenix.animevost_mobile.MainActivity;
import session.AccountRefreshTask;

/**
 * The login screen's handler: takes the login answer on the main thread, stores the account, reads
 * the profile and opens the main screen, or shows the error on the field it concerns.
 */
public final class LoginHandler extends Handler {
    public final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Dismissing before parsing closes the dialog even when the answer is missing or
        // malformed.
        activity.progressDialog.dismiss();
        // A parse failure or missing key is swallowed, so the screen stays open with no error
        // shown.
        try {
            JSONObject result = new JSONObject(message.getData().getString("result"));
            switch (result.getString("code")) {
                case "200":
                    App.settings.putString("accessToken", result.getString("accessJWT"));
                    App.settings.putString("refreshToken", result.getString("refreshJWT"));
                    App.settings.putString("user_login", result.getString("login"));
                    App.settings.putBoolean("isAuthorized", true);
                    // save() runs before the switch, so isAuthorized is stored when MainActivity
                    // reads it to pick its menu.
                    App.settings.save();
                    // Neither thread is awaited; MainActivity starts and this screen finishes
                    // straight away.
                    new Thread(new TaskRunnable(19, this)).start();
                    new Thread(new AccountRefreshTask(activity, 2)).start();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    break;
                case "403":
                    activity.passwordLayout.setError(result.getString("message"));
                    break;
                default:
                    activity.usernameLayout.setError(result.getString("message"));
                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
