/*
 * Shows the splash layout with a progress dialog, then after displayTime milliseconds checks
 * connectivity and either opens HomeScreen or shows a connection dialog whose Cancel button or
 * back cancel finishes the activity. onCreate builds the dialogs, handler and runnable; onResume
 * schedules the runnable and onPause removes it, so each return to the screen restarts the full
 * delay, 3000 ms by default.
 */
package com.dralarex.android.alaskausa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.MshiftUtility;

public class SplashScreen extends MshiftMenuActivity {

    private AlertDialog alertDialog;
    // initializing the splash screen time to 3000.
    protected int displayTime = 3000 ;
    protected Handler splashScreenHandler;
    protected Runnable splashRunnable; 
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String host = getResources().getString(R.string.host);
        Log.i("server",host);
        setContentView(R.layout.splashpage);

        // Stored in the inherited field, so the parent's onPause also dismisses it when it is not
        // null.
        dialog = CustomProgressDialog.show(this, "", "Loading. Please wait...", true);
        // A separate dialog from the parent's connectionDialog, given a Cancel button that closes
        // the splash instead of leaving it waiting.
        alertDialog = MshiftUtility.loadCheckConnectionDialog(this);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        /** Handle the cancellation **/
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        splashScreenHandler = new Handler();
        
        /**
         * Create a runnable that will check for connectivity and do what
         * needs to be done.
         */        
        splashRunnable = new Runnable() {
            // Runs once per resume; if the connection is missing the user stays on the dialog and
            // no retry is scheduled.
            public void run() {
                if(!MshiftUtility.checkInternetConnection(SplashScreen.this)){
                    alertDialog.show();
                }
                else{
                    exitSplash();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        // Ask the handler to run the connectivity check after displayTime
        // milliseconds.
        splashScreenHandler.postDelayed(splashRunnable, displayTime);		
        dialog.show();
        super.onResume(); 
    }

    @Override
    protected void onPause() {
        dialog.dismiss();
        // Removing the pending check keeps it from showing a dialog or opening HomeScreen while
        // the screen is not visible.
        splashScreenHandler.removeCallbacks(splashRunnable);
        alertDialog.dismiss();
        super.onPause();
    }

    /**
     * Close the splash screen and open the home screen.
     */
    private void exitSplash(){
        // Finishing first keeps the splash off the back stack, so back from HomeScreen does not
        // return here.
        finish();
        dialog.dismiss();
        startActivity(new Intent().setClass(SplashScreen.this, HomeScreen.class));
    }


}
