package com.dorvitia.tool;

/** DialogPay.instance 的类型 (the type of DialogPay.instance; nothing calls a member of it) */
public class WinPay {
}
