// Stand-in for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes the SoapObject request
// as its method element with one child per property and reads the reply element back into a SoapObject.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: properties in the method's namespace and without xsi:type. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer xs) throws IOException {
        SoapObject o = (SoapObject) bodyOut;
        xs.setPrefix("n0", o.namespace);
        xs.startTag(o.namespace, o.name);
        String ns = dotNet ? o.namespace : "";
        for (int i = 0; i < o.names.size(); i++) {
            Object value = o.values.get(i);
            xs.startTag(ns, o.names.get(i));
            if (value == null) {
                xs.attribute(XSI, "nil", "true");
            } else {
                if (!dotNet && value instanceof String) xs.attribute(XSI, "type", "xsd:string");
                xs.text(value.toString());
            }
            xs.endTag(ns, o.names.get(i));
        }
        xs.endTag(o.namespace, o.name);
    }

    @Override
    protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        return read(p, true);
    }

    /** Reads the element at p: a SoapObject if it has child elements (or always if object), else its text. */
    private static Object read(XmlPullParser p, boolean object) throws IOException, XmlPullParserException {
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject o = object ? new SoapObject(p.getNamespace(), p.getName()) : null;
        StringBuilder text = new StringBuilder();
        String namespace = p.getNamespace(), name = p.getName();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                if (o == null) o = new SoapObject(namespace, name);
                o.addProperty(p.getName(), read(p, false));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        return o != null ? o : nil ? null : text.toString();
    }
}
