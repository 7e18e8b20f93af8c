/*
 * Value holder for one row: the permission string sent to Android, plus the label and icon
 * resource shown beside it.
 */
package permission.request.dialog;

/**
 * One runtime permission shown in PermissionDialog.
 */
public class PermissionItem {

    public String permission;
    public String label;
    public int iconRes;

    public PermissionItem(String permission, String label, int iconRes) {
        this.permission = permission;
        this.label = label;
        this.iconRes = iconRes;
    }
}
