// Stand-in for the unserved XXPermissions library: the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Called with the granted permissions; all is true when every requested one is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Called with the denied permissions; never is true when one of them is permanently denied. */
    void noPermission(List<String> denied, boolean never);
}
