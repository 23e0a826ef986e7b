/*
 * Keeps a single static Handler tied to the main looper, so any caller can post work onto the main
 * thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

public class MainHandlers {

    private  static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler(){
        synchronized (MainHandlers.class){
            return mainHandler;
        }
    }
}
