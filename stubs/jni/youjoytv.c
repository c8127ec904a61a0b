/* Stand-in for the native library youjoytv that IxnoNexCommon loads: empty, so that System.loadLibrary succeeds.
 * getToken and dontTouchMePlease stay unimplemented; nothing calls them. */
