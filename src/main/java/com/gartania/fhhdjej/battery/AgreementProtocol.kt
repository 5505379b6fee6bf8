package com.gartania.fhhdjej.battery

/** 协议地址：protocolType 1 隐私政策、2 用户协议、7 第三方 SDK 列表、8 个人信息收集清单 */
class AgreementProtocol(val protocolType: Int?, val protocolUrl: String?)
