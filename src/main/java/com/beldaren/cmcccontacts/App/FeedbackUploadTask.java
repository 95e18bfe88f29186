/*
 * Sends the feedback text held in FeedbackThread.content to a SOAP 1.1 web service. The request
 * carries the stored user name, or a placeholder when no user is logged in, plus fixed product,
 * category and company fields. The call blocks whichever thread runs this task, with a five-second
 * timeout on the transport, and nothing is returned to the caller.
 */
package com.beldaren.cmcccontacts.App;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

final class FeedbackUploadTask implements Runnable {
    FeedbackUploadTask(FeedbackThread owner) {
        this.owner = owner;
    }
    final FeedbackThread owner;

    @Override
    public final void run() {
        String NAMESPACE = "http://tempuri.org/";
        String URL = "http://203.0.113.10:8080/WebService/APPAPI.asmx?UploadFeedBackAndriod";
        String METHOD_NAME = "UploadFeedBackAndriod";
        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
        // A blank stored user name is replaced by a fixed placeholder, so the Mobile property is
        // never empty.
        if (ChatTextUtils.isBlank(Settings.getSetting("UserName"))) {
            rpc.addProperty("Mobile", "未登录用户");
        } else {
            rpc.addProperty("Mobile", Settings.getSetting("UserName"));
        }
        rpc.addProperty("Product", "集团号簿");
        rpc.addProperty("Category", "建议类");
        rpc.addProperty("Company", "示例公司");
        rpc.addProperty("Title", FeedbackThread.content);
        rpc.addProperty("fileName", "");
        rpc.addProperty("fileContent", "");
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Tells ksoap2 to serialize parameters in the namespace-qualified form that ASP.NET
        // services expect.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(URL, 5000);// 连接服务器超时时间5秒
        try {
            // The SOAP action is the namespace followed by the method name.
            transport.call(NAMESPACE + METHOD_NAME, soapEnvelope);
            if (soapEnvelope.getResponse() != null) {
                soapEnvelope.getResponse().toString();
            }
        } catch (Exception ee) {
            ee.getMessage();
        }
    }
}
