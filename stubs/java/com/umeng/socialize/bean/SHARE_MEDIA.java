// Stand-in for the Umeng share SDK (com.umeng.socialize): the share platforms the app offers.
package com.umeng.socialize.bean;

/**
 * Umeng's own enum has many more platforms than these two.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
