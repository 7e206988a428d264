package bridarel.radhaswamidinod.utils;

/**
 * Declares package-level notification switches; note the setter takes uid as String and the getter
 * as int.
 */
@Deprecated
public interface INotificationManager {
    /**
     * @param pkgName  package name
     * @param uid      user id
     * @param notificationsEnabled  whether notifications are enabled
     */
    void setNotificationsEnabledForPackage(
            String pkgName,String uid, boolean notificationsEnabled);

    /**
     * @param pkgName  package name
     * @param uid      user id
     * @return          true or false
     */
    boolean areNotificationsEnabledForPackage(String pkgName,int uid);
}
