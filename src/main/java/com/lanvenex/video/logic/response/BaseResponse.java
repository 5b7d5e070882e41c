/*
 * Generic type with no members, parameterized by the response payload type.
 */
package com.lanvenex.video.logic.response;

public class BaseResponse<T>  {

}
