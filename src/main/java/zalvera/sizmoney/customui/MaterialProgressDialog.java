/*
 * A title-less dialog whose entire content is a single indeterminate ProgressBar created in code.
 */
package zalvera.sizmoney.customui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A blocking dialog showing an indeterminate progress spinner.
 */
public class MaterialProgressDialog extends Dialog {

    public MaterialProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because window features can't be requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
