package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * EventBus event without data: the VIP state should be checked again.
 */
public class VipBuy {
}
