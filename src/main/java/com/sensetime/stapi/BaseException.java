/*
 * Empty base type that STException extends; it declares no members and extends only Object.
 */
package com.sensetime.stapi;

public class BaseException {
}
