package com.teldatra.alias2.constant;

/**
 * Bill types sent as billType when paying for a VIP card.
 */
public enum OrderType {
    /**
     * Two payment channels, each with a month card and a week card.
     */
    ALI_MONTH_VIP, ALI_WEEK_VIP, WX_MONTH_VIP, WX_WEEK_VIP
}
