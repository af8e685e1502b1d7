// Stand-in for the unserved XBanner library: one banner page's data; getXBannerUrl is its image.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}
