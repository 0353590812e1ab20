// Stand-in for ksoap2's SOAP 1.1 envelope (ksoap2-android is not on Maven Central): writes the Envelope and Body
// around bodyOut and reads a reply's Body into bodyIn, a SoapFault when the reply is a Fault.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
    public static final int VER11 = 110;
    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    /**
     * The version is stored but nothing reads it, so SOAP 1.1 namespaces are written every time,
     * unlike ksoap2, which picks them by version.
     */
    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer xs) throws IOException {
        xs.startDocument("UTF-8", null);
        xs.setPrefix("soapenv", ENV);
        xs.setPrefix("xsi", XSI);
        xs.setPrefix("xsd", XSD);
        // No Header element is written here, unlike ksoap2, which writes one ahead of the Body.
        xs.startTag(ENV, "Envelope");
        xs.startTag(ENV, "Body");
        writeBody(xs);
        xs.endTag(ENV, "Body");
        xs.endTag(ENV, "Envelope");
        xs.endDocument();
    }

    protected void writeBody(XmlSerializer xs) throws IOException {
    }

    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        while (p.next() != XmlPullParser.START_TAG || !ENV.equals(p.getNamespace()) || !"Body".equals(p.getName())) {
            if (p.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("no SOAP Body", p, null);
        }
        if (p.nextTag() == XmlPullParser.END_TAG) {
            bodyIn = null;
        } else if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
            bodyIn = parseFault(p);
        } else {
            bodyIn = parseBody(p);
        }
    }

    protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        return null;
    }

    private static SoapFault parseFault(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            if ("faultcode".equals(name)) fault.faultcode = p.nextText();
            else if ("faultstring".equals(name)) fault.faultstring = p.nextText();
            else if ("faultactor".equals(name)) fault.faultactor = p.nextText();
            else for (int depth = 1; depth > 0; ) {
                int e = p.next();
                if (e == XmlPullParser.START_TAG) depth++;
                else if (e == XmlPullParser.END_TAG) depth--;
            }
        }
        return fault;
    }
}
