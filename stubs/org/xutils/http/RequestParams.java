// Stand-in for xUtils3's request description (see org.xutils.x).
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Only these fields exist here; xUtils3's query and body parameters, such as
 * addQueryStringParameter and addBodyParameter, are absent.
 */
public class RequestParams {
    private final String uri;
    private final List<String[]> headers = new ArrayList<>();
    private boolean asJsonContent;
    private String bodyContent;
    private int connectTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Replaces any header of that name. */
    public void setHeader(String name, String value) {
        headers.removeIf(h -> h[0].equalsIgnoreCase(name));
        addHeader(name, value);
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public List<String[]> getHeaders() {
        return headers;
    }
}
