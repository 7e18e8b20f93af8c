/*
 * Runs as a gate before runtime permissions. show checks every item and finishes at once when all
 * are held; otherwise it builds a message plus icon-and-label rows in code inside an AlertDialog.
 * Continue calls request, which adds a headless RequestFragment. Its onCreate asks for all items,
 * and its result callback removes the fragment and calls onResult, which checks each permission
 * again and reports per item. items must be set before show, since every path iterates them.
 */
package permission.request.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Explains the listed permissions (title, message, one row per item), then asks Android for them
 * when the user continues. Each item is reported granted or denied, then onFinish(); dismissing
 * reports onClose(). If everything is already granted nothing is shown and onFinish() runs at once.
 * The context must be a FragmentActivity: a small fragment on it receives the result.
 */
public class PermissionDialog {

    /**
     * Used both to build every view and to reach the fragment manager, so it must be an activity
     * that can theme the dialog.
     */
    public Context context;
    public String title;
    public String message;
    public List<PermissionItem> items;
    public int styleRes;
    public PermissionListener listener;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public static PermissionDialog create(Context context) {
        return new PermissionDialog(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<PermissionItem> items) {
        this.items = items;
    }

    // Window animation style
    public void setStyle(int styleRes) {
        this.styleRes = styleRes;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Queries the current grant state rather than the request's result arrays, so it also reflects
     * grants made outside this dialog.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void show() {
        // A single missing permission is enough to show the dialog; with an empty list allGranted
        // stays true and onFinish runs at once.
        boolean allGranted = true;
        for (PermissionItem item : items) {
            if (!isGranted(item.permission)) {
                allGranted = false;
            }
        }
        if (allGranted) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }

        // Side padding is 20 dp and the top and row spacing are half of that; at density 2 that is
        // 40 px sides and 20 px gaps, with no bottom padding above the button bar.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        for (PermissionItem item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding / 2, 0, 0);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.iconRes);
            // Each icon is held at 36 dp square whatever its own size, so rows line up.
            row.addView(icon, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
            TextView label = new TextView(context);
            label.setText(item.label);
            label.setPadding(padding / 2, 0, 0, 0);
            row.addView(label);
            content.addView(row);
        }

        // The negative button dismisses without cancelling, while back or an outside touch
        // cancels. onClose is therefore reported once, whichever way the user leaves, and Continue
        // leads only to request.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                })
                .create();
        // A styleRes of 0 keeps the default window animation; the window already exists once the
        // dialog is created.
        if (styleRes != 0) {
            dialog.getWindow().setWindowAnimations(styleRes);
        }
        dialog.show();
    }

    // Asks Android through a fragment added to the host activity
    public void request() {
        // The dialog reference is handed over before the transaction so that it is set when
        // onCreate runs. commitAllowingStateLoss lets the add go ahead even after the activity has
        // saved its state.
        RequestFragment fragment = new RequestFragment();
        fragment.permissionDialog = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    /**
     * Reports in list order with each item's index, always before onFinish; with no listener
     * nothing is reported.
     */
    public void onResult() {
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (listener != null) {
                // Uses the live check rather than grantResults, so an interrupted request that
                // returns empty arrays is still reported from the actual state.
                if (isGranted(permission)) {
                    listener.onGuarantee(permission, i);
                } else {
                    listener.onDeny(permission, i);
                }
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Requests the items' permissions once added and passes the answer back to the dialog.
     */
    public static class RequestFragment extends Fragment {

        public PermissionDialog permissionDialog;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored by the system has no dialog to report to
            if (permissionDialog == null) {
                return;
            }
            // Every item's permission goes into one request, in list order, so a single system
            // prompt sequence covers the whole list.
            String[] permissions = new String[permissionDialog.items.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = permissionDialog.items.get(i).permission;
            }
            // Request code 1 is not examined in the result callback; each fragment makes exactly
            // one request.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removes itself before reporting, so each Continue adds and removes one fragment and
            // a second request starts from a clean state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            permissionDialog.onResult();
        }
    }
}
