/*
 * Empty base type shared by STFace, STImage and STPerson; it declares no members.
 */
package com.sensetime.stapi;

public class ResponseObject {
}
