package com.lanrevan.sdk.pay;

import android.content.Context;

import com.lanrevan.core.common.ParsedResponse;
import com.lanrevan.core.common.ResponseParser;
import com.lanrevan.data.PayParams;
import com.lanrevan.data.ResultCodes;
import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.sdk.exception.PayException;
import com.lanrevan.sdk.log.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Polls for phone number via MSISDN exploration.
 */
class PhoneNumberPollTask implements Runnable {
    
    private final MsisdnCallback callback;
    private final Context context;
    
    PhoneNumberPollTask(MsisdnCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void run() {
        int retries = 3;
        boolean msgSent = false;
        Map<String, Object> params = new HashMap<>();
        params.put("imsi", Client.m_iIMSI);
        String result;
        String api = PayParams.getMsisdnQueryUrl();
        
        while (retries > 0) {
            try {
                result = HttpRequester.request(api, params).getBody();
                ParsedResponse parsedResponse = ResponseParser.parse(result);
                int status = parsedResponse.getInt("status");
                Trace.i("status:" + status);
                
                if (status != ResultCodes.SUCCESS) {
                    if (!msgSent) {
                        Trace.i("now send a message to server to explore msisdn");
                        String dest = Client.m_DcbInfo.exploreNumber;
                        String content = ClientHelper.getExploreContent();
                        SmsSender.send(context, dest, content);
                        msgSent = true;
                    }
                    
                    retries--;
                    try {
                        Thread.sleep(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                
                Client.setMsNum(parsedResponse.get("msisdn"));
                callback.onResult(1);
                Trace.i("msisdn:" + parsedResponse.get("msisdn"));
                return;
                
            } catch (PayException e) {
                callback.onResult(-1);
                Trace.e("error! " + e.getMessage());
                return;
            }
        }
        
        // If we exhausted retries
        SdkUtils.requestUserTypePhoneNumber(context, callback);
    }
}
