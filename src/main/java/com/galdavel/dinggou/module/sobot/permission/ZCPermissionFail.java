package com.galdavel.dinggou.module.sobot.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请权限被拒绝 回调注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ZCPermissionFail {

    /**
     * 申请权限请求码
     */
    int requestCode();
}
