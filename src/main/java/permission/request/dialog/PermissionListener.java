/*
 * Callback contract. Per-item calls carry the item's index in the dialog's list, and each dialog
 * ends in either onClose or onFinish.
 */
package permission.request.dialog;

/**
 * Results of PermissionDialog: one call per item, then onFinish; onClose if the dialog is
 * dismissed instead.
 */
public interface PermissionListener {

    void onGuarantee(String permission, int position);

    void onDeny(String permission, int position);

    void onClose();

    void onFinish();
}
