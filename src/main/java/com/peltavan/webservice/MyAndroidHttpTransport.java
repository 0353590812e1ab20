package com.peltavan.webservice;

import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP transport for the invoice check service, with the caller's timeout in milliseconds.
 */
public class MyAndroidHttpTransport extends HttpTransportSE {

    public MyAndroidHttpTransport(String url, int timeout) {
        super(url, timeout);
    }
}
