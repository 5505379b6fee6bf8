package com.gartania.fhhdjej.vbnfnr.babnek

/** 与 com.gartania.fhhdjej.battery.babnek.ApiResult 是同一个类型 */
typealias ApiResult<T> = com.gartania.fhhdjej.battery.babnek.ApiResult<T>
