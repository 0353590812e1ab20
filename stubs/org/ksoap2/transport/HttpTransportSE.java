// Stand-in for ksoap2's HTTP transport (see org.ksoap2.SoapEnvelope): POSTs the envelope as SOAP 1.1 over
// HttpURLConnection with the SOAPAction header and parses the XML reply (also a 500 Fault) into the envelope.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    protected final String url;
    protected final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(out, "UTF-8");
        envelope.write(xs);
        xs.flush();
        byte[] request = out.toByteArray();

        // No User-Agent or gzip Accept-Encoding header is set here, unlike ksoap2.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // The action is wrapped in quotes here, while ksoap2 sends a given action as it is and
            // only a missing one as an empty quoted pair.
            c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream os = c.getOutputStream()) {
                os.write(request);
            }
            int code = c.getResponseCode();
            String type = c.getContentType();
            try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
                if (code >= 300 && (in == null || type == null || !type.contains("xml"))) {
                    throw new IOException("HTTP request failed, HTTP status: " + code);
                }
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, null);
                envelope.parse(p);
            }
        } finally {
            c.disconnect();
        }
    }
}
