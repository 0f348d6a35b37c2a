// Stand-in for the host's ErrorCode: the codes this plug-in raises.
package com.torneno.suiteapi.common.exceptions;

public enum ErrorCode {
    NULL_JSON_PARAMETER,
    INVALID_JSON_OBJECT_WITHOUT_FRAGMENT
}
