/*
 * Empty object passed to logoutSuccess when the floating menu signs out.
 */
package com.valnonor.sdk.domain;

public class LogoutcallBack {
}
