// Stand-in for the unserved XPopup library: where an attached (atView) popup opens. Without one it
// opens below the view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
