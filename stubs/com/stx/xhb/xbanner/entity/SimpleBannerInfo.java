// Stand-in for the unserved XBanner library: base class for beans used as banner data.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
