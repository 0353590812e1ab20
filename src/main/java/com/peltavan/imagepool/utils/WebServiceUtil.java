/*
 * Sends SOAP 1.1 requests with ksoap2 to two kinds of endpoint: a module server whose address
 * comes from PeltavanModuleInit, and a fixed invoice-check service. The invoice helpers fill a
 * TestWebService bean, serialize it with Gson, and send that JSON as the single argument "arg0".
 * Most of them hand off to invokeWebservice, while checkvatByWeb and checkFpdm repeat the same
 * flow inline with their own timeouts and endpoint. Each reply, whether a SoapFault's fault string
 * or the first body property, is parsed as JSON into VatFromService, and any exception becomes a
 * VatFromService whose error code is "NetError". invokeWebservice can also append the raw reply to
 * a text file under the app's external files directory and bump a shared counter.
 */
package com.peltavan.imagepool.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.TestWebService;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.webservice.MyAndroidHttpTransport;
import com.zenrerix.library_base.utils.LoggerInterceptor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtil {
    private static OkHttpClient mOkHttpClient;
    private static String TAG = "WebServiceUtil";
    public static String resultXML = "";

    /**
     * Builds the URL from the configured IP and port and sends paramsJson as the single argument
     * "in0". It returns the first body property as a string. Unlike the invoice helpers it catches
     * nothing: transport and parsing errors propagate as IOException or XmlPullParserException,
     * and a server fault is rethrown as SoapFault.
     */
    public static String accessWebService(PeltavanModuleInit init, String methodName, String paramsJson) throws IOException,
            XmlPullParserException {
        String url = "http://" + init.getJsonCode().getIP() + ":" + init.getJsonCode().getPortNumber() + "/TIMS-Server/services/AppScanService";
        // 命名空间,就是包名加上方法名称，这里的方法名一定要是服务器提供或者webservice提供的接口的方法名，注意区分大小写
        String soapAction = "http://xfire.ws.cm.com/" + methodName;
        String resultXML = "";

        SoapObject soapObject = new SoapObject("http://xfire.ws.cm.com", methodName);
        soapObject.addProperty("in0", paramsJson);
        LogUtil.e("TAGGGGGG===" + soapObject.toString());
        // 如果服务器端有多个参数，可以重复添加，就是多调用几次上面那行代码 soapObject.addProperty(String key,value)

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        //设置输出到envelope
        envelope.setOutputSoapObject(soapObject);
        // The 5000 ms timeout is far shorter than the 10000 to 120000 ms used for the invoice
        // service.
        HttpTransportSE transportSE = new HttpTransportSE(url, 5000);
        // The call leaves either a SoapFault or the response SoapObject in envelope.bodyIn, so the
        // fault test has to come before the cast.
        transportSE.call(soapAction, envelope);
        //获取了envelope，然后使用envelope来获取SoapObject
        if (envelope.bodyIn instanceof SoapFault) {
            throw (SoapFault) envelope.bodyIn;
        }
        SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
        // Only property 0 is read, so any further return values are ignored.
        resultXML = soapObject1.getProperty(0).toString();

        return resultXML;
    }

    private static OkHttpClient getUnsafeOkHttpClient() {
        try {

            final TrustManager[] mTrustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                        CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                        CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            SSLContext sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, mTrustManagers, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            builder.hostnameVerifier(new HostnameVerifier() {
                                         @Override
                                         public boolean verify(String hostname, SSLSession session) {
                                             return true;
                                         }
                                     }
            );
            // The returned client is built from a fresh builder with 40000 ms connect and read
            // timeouts and a LoggerInterceptor.
            return new OkHttpClient
                    .Builder()
                    .connectTimeout(40000, TimeUnit.MILLISECONDS)
                    .readTimeout(40000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor(null))
                    .build();
        } catch (Exception e) {
            // Checked exceptions from the SSLContext setup are rethrown unchecked, so callers need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends one invoice's details as JSON to checkfpOneStep over plain http with a 30000 ms
     * timeout. Fault and error handling match invokeWebservice, but no reply is saved to a file.
     */
    public static VatFromService checkvatByWeb(String fpdm, String fphm, String kjrq, String hjje, String yzm) {
        LogUtil.i(TAG, "查验：" + fpdm + ":" + fphm + ":" + kjrq + ":" + hjje + ":" + yzm);
        Gson gson = new Gson();
        final TestWebService reportServer = new TestWebService();
        reportServer.setFpdm(fpdm);
        reportServer.setFphm(fphm);
        reportServer.setKprq(kjrq);
        reportServer.setHjje(hjje);
        // kjrq is stored through setKprq and yzm through setYjm, so the JSON keys follow the
        // bean's fields, not these parameter names.
        reportServer.setYjm(yzm);//验证码


        // Gson leaves null fields out by default, so only the five fields set above appear in this
        // JSON.
        String json = gson.toJson(reportServer);
        LogUtil.i(TAG, "soapAction：");

        String methodName = "checkfpOneStep";
        SoapObject request = null;
        String namespace = "http://service.tax.selenium.peltavan.com/";
        String url = "http://www.invoice-check.example/ChinataxWebHander/services/taxServiceImpl";

        request = new SoapObject(namespace, methodName);
        request.addProperty("arg0", json);


        LogUtil.i(TAG, "上传报文：" + json);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        MyAndroidHttpTransport transport = new MyAndroidHttpTransport(url, 30000);


        try {
            // The SOAPAction is empty, so the operation is named only by the namespace and method
            // name in the body.
            transport.call("", envelope);
            // 接收响应消息SoapObject

            if (envelope.bodyIn instanceof org.ksoap2.SoapFault) {
                //这里面处理的都是报错的信息的信息
                String soapfault = ((SoapFault) envelope.bodyIn).faultstring;
                LogUtil.i(TAG, "soapfault:" + soapfault);
                // The fault string itself is parsed as a JSON VatFromService. A fault text that is
                // not a JSON object makes Gson throw, and the catch below then reports NetError.
                VatFromService vatFromService = gson.fromJson(soapfault, VatFromService.class);
                return vatFromService;
            } else {//这里面处理的则已经几乎是正常返回的消息了
                SoapObject response = (SoapObject) envelope.bodyIn;
                LogUtil.i(TAG, "bodyin:" + response.getProperty(0).toString());
                String webResult = response.getProperty(0).toString();  // 获取访问的结果
                VatFromService vatFromService = gson.fromJson(webResult, VatFromService.class);
                return vatFromService;
            }


        } catch (Exception e) {
            // Network failures, bad casts and malformed JSON all end here, so the caller gets the
            // same "NetError" code for each, with every other field left at its default.
            LogUtil.i(TAG, "错误信息:" + e.toString());
            VatFromService vatFromService = new VatFromService();
            vatFromService.setErrCode("NetError");
            return vatFromService;
        }

    }

    /**
     * Sends a bean holding only fpdm to getFpdmMessage with a 10000 ms timeout. Its reply and
     * error handling match checkvatByWeb.
     */
    public static VatFromService checkFpdm(String fpdm) {
        //初始化各种参数
        Gson gson = new Gson();
        final TestWebService reportServer = new TestWebService();
        reportServer.setFpdm(fpdm);
        String json = gson.toJson(reportServer);
        LogUtil.i(TAG, "soapAction：");
        String methodName = "getFpdmMessage";
        SoapObject request = null;
        String namespace = "http://service.tax.selenium.peltavan.com/";
        String url = "http://www.invoice-check.example/ChinataxWebHander/services/taxServiceImpl";
        request = new SoapObject(namespace, methodName);
        request.addProperty("arg0", json);
        LogUtil.i(TAG, "上传报文：" + json);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        MyAndroidHttpTransport transport = new MyAndroidHttpTransport(url, 10000);
        try {
            transport.call("", envelope);
            // 接收响应消息SoapObject
            if (envelope.bodyIn instanceof org.ksoap2.SoapFault) {
                //这里面处理的都是报错的信息的信息
                String soapfault = ((SoapFault) envelope.bodyIn).faultstring;
                LogUtil.i(TAG, "soapfault:" + soapfault);
                VatFromService vatFromService = gson.fromJson(soapfault, VatFromService.class);
                return vatFromService;
            } else {//这里面处理的则已经几乎是正常返回的消息了
                SoapObject response = (SoapObject) envelope.bodyIn;
                LogUtil.i(TAG, "bodyin:" + response.getProperty(0).toString());
                String webResult = response.getProperty(0).toString();  // 获取访问的结果
                VatFromService vatFromService = gson.fromJson(webResult, VatFromService.class);
                return vatFromService;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "错误信息:" + e.toString());
            VatFromService vatFromService = new VatFromService();
            vatFromService.setErrCode("NetError");
            return vatFromService;
        }
    }

    /**
     * Sends the raw windowHandle string, not JSON, as arg0 to the method desoryWindowHandle, with
     * no file save.
     */
    public static VatFromService desoryWindowHandle(String windowHandle) {
        Gson gson = new Gson();
        TestWebService service = new TestWebService();
        service.setWindowHandle(windowHandle);
        gson.toJson(service);
        Log.d(TAG, "desoryWindowHandle: 销毁了");
        return invokeWebservice(windowHandle, "desoryWindowHandle", "");
    }

    /**
     * @param fpdm   发票代码
     * @param fphm   发票号码
     * @param kprq   开票日期
     * @return
     */
    public static VatFromService getKprqMessage(String fpdm, String fphm, String kprq) {
        //初始化各种参数
        Gson gson = new Gson();
        TestWebService reportServer = new TestWebService();
        reportServer.setFpdm(fpdm);
        reportServer.setFphm(fphm);
        reportServer.setKprq(kprq);
        String json = gson.toJson(reportServer);
        // The empty fileName tells invokeWebservice not to save the reply.
        return invokeWebservice(json, "getKprqMessage", "");
    }

    public static VatFromService getKjjeMessage(String fpdm, String fphm, String kprq, String hjje, String jym) {
        Gson gson = new Gson();
        TestWebService reportServer = new TestWebService();
        reportServer.setFpdm(fpdm);
        reportServer.setFphm(fphm);
        reportServer.setKprq(kprq);
        reportServer.setHjje(hjje); //含税价格
        // An empty or null jym is sent as "" instead of null, so the jym key is always present in
        // the JSON; Gson would drop a null field.
        if (TextUtils.isEmpty(jym)) {
            //无校验码
            reportServer.setJym("");
        } else {
            //有校验码
            reportServer.setJym(jym);
        }
        String json = gson.toJson(reportServer);
        return invokeWebservice(json, "getKjjeMessage", "");
    }

    /**
     * Packs the invoice fields, verification values and user credentials into one JSON request for
     * checkfp. fileName is passed through, so the reply can be appended to a file.
     */
    public static VatFromService checkfp(String fpdm, String fphm, String kprq, String price, String jym,
                                         String yzm, String windowHandle, String userNo, String userPassword, String fileName) {

        Gson gson = new Gson();
        final TestWebService reportServer = new TestWebService();
        reportServer.setFpdm(fpdm);
        reportServer.setFphm(fphm);
        reportServer.setKprq(kprq);
        reportServer.setHjje(price); //含税价格
        if (TextUtils.isEmpty(jym)) {
            //无校验码
            reportServer.setJym("");
        } else {
            //有校验码
            reportServer.setJym(jym);
        }
        reportServer.setYzm(yzm);//验证码
        reportServer.setWindowHandle(windowHandle);
        reportServer.setUserNo(userNo);
        reportServer.setUserPassword(userPassword);


        String json = gson.toJson(reportServer);
        // Because the method name is "checkfp", invokeWebservice masks this JSON in its log, since
        // it contains userPassword.
        return invokeWebservice(json, "checkfp", fileName);
    }

    private static Boolean isFirst = true;


    /**
     * Incremented once per saveAsFileWriter call, even when the write failed, because the
     * increment comes after the catch blocks.
     */
    private static int savedFileCount = 0;

    /**
     * Shared request path for most helpers. It wraps json as arg0 for methodName and posts it over
     * https with a 120000 ms timeout. A SoapFault's fault string, or else the first body property,
     * is parsed into VatFromService; any exception yields errCode "NetError".
     */
    public static VatFromService invokeWebservice(String json, String methodName, String fileName) {
        Gson gson = new Gson();

        String methodName1 = methodName;
        SoapObject request = null;
        String namespace = "http://service.tax.selenium.peltavan.com/";
        // This endpoint uses https, while checkvatByWeb and checkFpdm call the same path over
        // http.
        String url = "https://www.invoice-check.example/ChinataxWebHander/services/taxServiceImpl";
        request = new SoapObject(namespace, methodName1);
        request.addProperty("arg0", json);
        LogUtil.i(TAG, "soapAction：");
        // checkfp 的报文包含登录密码，不写入日志
        LogUtil.i(TAG, "上传报文：" + ("checkfp".equals(methodName) ? "***" : json));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        MyAndroidHttpTransport transport = new MyAndroidHttpTransport(url, 120000);

        try {
            transport.call("", envelope);
            // 接收响应消息SoapObject
            if (envelope.bodyIn instanceof org.ksoap2.SoapFault) {
                //这里面处理的都是报错的信息的信息
                String soapfault = ((SoapFault) envelope.bodyIn).faultstring;
                LogUtil.i(TAG, "soapfault:" + soapfault);
                VatFromService vatFromService = gson.fromJson(soapfault, VatFromService.class);
                return vatFromService;
            } else {//这里面处理的则已经几乎是正常返回的消息了
                SoapObject response = (SoapObject) envelope.bodyIn;
                String webResult = response.getProperty(0).toString();

                // 传入了文件名时才把返回内容保存到文件
                if (!"".equals(fileName)) {
                    // A null fileName is not equal to "", so it also reaches here and is saved as
                    // "output". The save comes before JSON parsing, so the raw reply is kept even
                    // if Gson then fails.
                    saveAsFileWriter(webResult, fileName);
                }

                LogUtil.i(TAG, "bodyin:" + response.getProperty(0).toString());
                VatFromService vatFromService = gson.fromJson(response.getProperty(0).toString(), VatFromService.class);
                return vatFromService;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "错误信息:" + e.toString());
            VatFromService vatFromService = new VatFromService();
            vatFromService.setErrCode("NetError");
            return vatFromService;
        }
    }

    /**
     * Appends content to <external files dir>/output/<fileName>.txt, creating the folder and file
     * if needed. For example, fileName "a1" gives .../output/a1.txt. IO errors are printed, not
     * thrown.
     */
    private static void saveAsFileWriter(String content, String fileName) {
        if (fileName == null) {
            fileName = "output";
        }
        String filePath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/output/" + fileName + ".txt";
        String saveFolderPath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/output/";
        File saveFolder = new File(saveFolderPath);
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        File fp = new File(filePath);
        if (!fp.exists()) {
            try {
                fp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fileWriter = null;
        try {
            // Append mode means repeated saves under one name join the replies with no separator
            // between them.
            fileWriter = new FileWriter(filePath, true);//true=追加模式
            fileWriter.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the file handle even when write throws.
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        savedFileCount++;
    }

}
