package com.lanrevan.sdk.pay;

import com.lanrevan.core.common.ActivityHolder;
import com.lanrevan.core.common.ParsedResponse;
import com.lanrevan.core.common.ResponseParser;
import com.lanrevan.data.Billing;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.PayParams;
import com.lanrevan.data.ResultCodes;
import com.lanrevan.pay.Client;
import com.lanrevan.sdk.exception.PayException;
import com.lanrevan.sdk.log.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Polls the server for the result of a payment and reports it.
 */
class PaymentPollTask implements Runnable {
    
    private final PayOrder billing;
    private final String transactionId;
    private final int[] retryLimits;
    
    PaymentPollTask(PayOrder billing, String transactionId, int[] retryLimits) {
        this.billing = billing;
        this.transactionId = transactionId;
        this.retryLimits = retryLimits;
    }
    
    @Override
    public void run() {
        Billing bill = (Billing) billing;
        String callbackURL = PayParams.getResultQueryUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        
        if (bill.getPayType() == 8) {
            params.put("operatorId", 21);
        } else {
            params.put("operatorId", Client.m_iOperatorId);
        }
        params.put("t_id", transactionId);
        params.put("productid", Client.getProductId());
        params.put("v", 100034000);
        
        String signal = "operatorId=" + params.get("operatorId").toString()
                + "&productid=" + params.get("productid").toString()
                + "&t_id=" + params.get("t_id");
        params.put("encrypt", Encryptor.encrypt(signal + Client.getEncrypt()));
        
        int retry = 6;
        if (retryLimits.length > 0) {
            retry = retryLimits[0];
        }
        int nextSleepTime = 10000;
        String result = "601";
        
        try {
            Thread.sleep(10000L);
            
            do {
                if (!ActivityHolder.isActive()) {
                    return;
                }
                
                try {
                    String responseString = HttpRequester.request(callbackURL, signal, params).getBody();
                    ParsedResponse parsedResponse = ResponseParser.parse(responseString);
                    Trace.i("result:" + responseString);
                    
                    try {
                        result = new String(parsedResponse.get("status")).trim();
                    } catch (Exception e) {
                        result = (parsedResponse.get("status") + "").trim();
                    }
                    
                    if (!result.equals("404") && !result.equals("201")) {
                        if (!result.equals("0")) {
                            switch (bill.getPayType()) {
                                case 3:
                                case 4:
                                    if (bill.isGetResult()) {
                                        if (result.equals("200")) {
                                            bill.setPrice(ActivityHolder.resolvePrice(bill.getOrderTID(), bill.getPrice()));
                                            ActivityHolder.resultHandler.sendResult(3,
                                                    ResultCodes.SUCCESS, 0, bill);
                                            return;
                                        }
                                        
                                        if (result.equals("605")) {
                                            ActivityHolder.resultHandler.sendResult(14,
                                                    ResultCodes.FAILED, 0, bill);
                                            return;
                                        }
                                        
                                        ActivityHolder.resultHandler.sendResult(14,
                                                ResultCodes.FAILED, 0, bill);
                                        return;
                                    }
                                    
                                    if (bill.getPayType() == 4) {
                                        bill.desc = result;
                                        ActivityHolder.resultHandler.sendResult(
                                                8,
                                                SdkUtils.parseIntOrDefault(result, 0),
                                                0, bill);
                                        return;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            
                            if (result.equals("200")) {
                                ActivityHolder.resultHandler.sendResult(14,
                                        ResultCodes.SUCCESS, 0, bill);
                                return;
                            }
                            
                            if (result.equals("601")) {
                                ActivityHolder.resultHandler.sendResult(14,
                                        ResultCodes.UNCONFIRMED, 0, bill);
                                return;
                            }
                            
                            if (result.equals(ResultCodes.PASSTHROUGH_CODE + "")) {
                                ActivityHolder.resultHandler.sendResult(14,
                                        ResultCodes.PASSTHROUGH_CODE, 0, bill);
                                return;
                            }
                        } else {
                            Trace.i("default code:" + result);
                        }
                    }
                } catch (PayException e) {
                    e.printStackTrace();
                    bill.desc = e.getCause().getLocalizedMessage();
                    ActivityHolder.resultHandler.sendResult(14,
                            ResultCodes.REQUEST_ERROR, 0, bill);
                    return;
                }
                
                // Sleep before next retry
                if (retryLimits.length > 0 && retryLimits[0] > 6) {
                    nextSleepTime = 10000;
                } else {
                    nextSleepTime = SdkUtils.retryDelays[retry];
                }
                Thread.sleep(nextSleepTime);
                retry--;
            } while (retry != 0);
            
            // All retries exhausted
            if (bill.getPayType() == 4) {
                bill.desc = result;
                ActivityHolder.resultHandler.sendResult(8,
                        SdkUtils.parseIntOrDefault(result, 0), 0, bill);
            } else {
                ActivityHolder.resultHandler.sendResult(14,
                        ResultCodes.FAILED, 0, bill);
            }
        } catch (Exception e) {
            bill.desc = e.getMessage();
            ActivityHolder.resultHandler.sendResult(14,
                    ResultCodes.UNEXPECTED_ERROR, 0, bill);
        }
    }
}
