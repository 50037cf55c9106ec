package com.evvenor.tingche.event;

// Posted by the WeChat pay-result handler; the pay screens then check the order status.
public class PaySucEvent {
}
