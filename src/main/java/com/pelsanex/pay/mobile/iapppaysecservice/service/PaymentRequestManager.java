/*
 * Builds payment protocol requests, posts them over HTTPS and hands each parsed reply to a
 * listener. Callers use the singleton, either through sendRequest, which picks a route by request
 * type, or through a specific submit method. Each route stamps a sequence number and usually the
 * controller's tempKey as token, then starts a RequestTask with a RequestParams bundle naming the
 * server path and an empty response object to fill. The task checks the network on the UI thread,
 * signs and posts the body in the background, then parses and signature-checks the reply and calls
 * the listener once. Failures reach the listener as response objects with special retCodes, not as
 * exceptions.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import android.os.AsyncTask;

import com.pelsanex.pay.mobile.protocol.request.AccountBindRequest;
import com.pelsanex.pay.mobile.protocol.request.AccountIndexRequest;
import com.pelsanex.pay.mobile.protocol.request.AccountRequest;
import com.pelsanex.pay.mobile.protocol.request.AccountTokenRequest;
import com.pelsanex.pay.mobile.protocol.request.AuthRequest;
import com.pelsanex.pay.mobile.protocol.request.BaseRequest;
import com.pelsanex.pay.mobile.protocol.request.ChargeListRequest;
import com.pelsanex.pay.mobile.protocol.request.ChargeRequest;
import com.pelsanex.pay.mobile.protocol.request.ChargeStatusRequest;
import com.pelsanex.pay.mobile.protocol.request.ConfigRequest;
import com.pelsanex.pay.mobile.protocol.request.EndSessionRequest;
import com.pelsanex.pay.mobile.protocol.request.InitRequest;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.protocol.request.PricingRequest;
import com.pelsanex.pay.mobile.protocol.request.RegisterRequest;
import com.pelsanex.pay.mobile.protocol.request.SessionRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseListener;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.AppConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.iapppaysecservice.net.HttpClient;
import com.pelsanex.pay.mobile.iapppaysecservice.net.HttpResult;
import com.pelsanex.pay.mobile.protocol.response.AccountBindResponse;
import com.pelsanex.pay.mobile.protocol.response.AccountIndexResponse;
import com.pelsanex.pay.mobile.protocol.response.AccountQueryResponse;
import com.pelsanex.pay.mobile.protocol.response.AccountResponse;
import com.pelsanex.pay.mobile.protocol.response.AccountTokenResponse;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.protocol.response.ChargeListResponse;
import com.pelsanex.pay.mobile.protocol.response.ChargeResponse;
import com.pelsanex.pay.mobile.protocol.response.ChargeStatusResponse;
import com.pelsanex.pay.mobile.response.ConfigResponse;
import com.pelsanex.pay.mobile.protocol.response.EndSessionResponse;
import com.pelsanex.pay.mobile.protocol.response.InitResponse;
import com.pelsanex.pay.mobile.protocol.response.PricingResponse;
import com.pelsanex.pay.mobile.response.PayResponse;
import com.pelsanex.pay.mobile.response.RegisterResponse;
import com.pelsanex.pay.mobile.response.SessionResponse;
import com.pelsanex.pay.mobile.response.UserInfoResponse;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class PaymentRequestManager {
  /**
   * Created eagerly when the class loads, so getInstance always returns this one object.
   */
  private static PaymentRequestManager INSTANCE = new PaymentRequestManager();
  /**
   * Built from the controller's activity the first time a command-1 request is signed, then kept
   * for all later tasks.
   */
  private ConfigStore keyFileCache = null;
  /**
   * Shared by every request from every task; it starts at 1.
   */
  private static AtomicInteger sequence = new AtomicInteger(1);

  /**
   * Replaced with a new store of the same name each time a RequestTask is constructed, and again
   * on init and end-session submissions.
   */
  private ConfigStore tmpKeyFile = null;

  private PaymentRequestManager() {
  }


  public static synchronized PaymentRequestManager getInstance() {
    return INSTANCE;
  }

  // Sequence numbers wrap back to 1 after 10000.
  private synchronized static int nextSequenceNumber() {
    // The method-level lock keeps the check, the reset and the increment together across threads.
    // Example: after 10000 is returned the counter holds 10001, so the next call resets it to 1
    // and returns 1, leaving 2. A counter that has gone non-positive is reset the same way.
    if (sequence.get() > 10000 || sequence.get() <= 0) {
      sequence.set(1);
    }
    return sequence.getAndIncrement();
  }

  /**
   * Only delegates, so a request type with no branch in sendRequest gets no task and no callback.
   */
  public final void submitRequest(PayController controller, BaseRequest req, ResponseListener l) {
    sendRequest(controller, req, l);
  }

  /** 按请求的类型选路径与应答 */
  public final void sendRequest(PayController controller, BaseRequest req, ResponseListener l) {
    // Branches are tested in this order by runtime type. Session, Init, Config, Register, Auth and
    // EndSession requests reuse their dedicated submit methods, while Pricing, ChargeList and Pay
    // requests go through send on the charge path. Types such as AccountRequest or ChargeRequest
    // are not matched here and must be passed to their own submit methods.
    if (req instanceof SessionRequest) {
      submitPassportRequest(controller, (SessionRequest) req, l);
    } else if (req instanceof InitRequest) {
      submitInitRequest(controller, (InitRequest) req, l);
    } else if (req instanceof ConfigRequest) {
      submitConfigRequest(controller, (ConfigRequest) req, l);
    } else if (req instanceof RegisterRequest) {
      submitRegisterRequest(controller, (RegisterRequest) req, l);
    } else if (req instanceof AuthRequest) {
      submitPassportVerifyRequest(controller, (AuthRequest) req, l);
    } else if (req instanceof EndSessionRequest) {
      submitEndSessionRequest(controller, (EndSessionRequest) req, l);
    } else if (req instanceof PricingRequest) {
      send(controller, "charge", req, new PricingResponse(), l);
    } else if (req instanceof ChargeListRequest) {
      send(controller, "charge", req, new ChargeListResponse(), l);
    } else if (req instanceof PayRequest) {
      send(controller, "charge", req, new PayResponse(), l);
    }
  }

  /**
   * Generic route that stamps the token and a fresh sequence number, then starts a task posting to
   * path and parsing the reply into res.
   */
  private void send(PayController controller, String path, BaseRequest req, BaseResponse res, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, path, req, res, l)).execute();
  }

  public final void submitPassportRequest(PayController controller, SessionRequest req, ResponseListener l) {
    // Unlike most routes this sets no token, so the session request goes out with whatever tokenId
    // it already carries.
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "passport", req, new SessionResponse(), l)).execute();
  }

  public final void submitAccountRequest(PayController controller, AccountRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "account", req, new AccountResponse(), l)).execute();
  }

  public final void submitConfigRequest(PayController controller, ConfigRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "passport", req, new ConfigResponse(), l)).execute();
  }

  public final void submitEndSessionRequest(PayController controller, EndSessionRequest req, ResponseListener l) {
    this.tmpKeyFile = new ConfigStore(controller.activity, "pay_tmpkeyfile");
    req.sequence = nextSequenceNumber();
    req.tokenId = controller.tempKey;
    // A task starts only when tempKey is neither null nor empty. Otherwise nothing is sent and the
    // listener is never called.
    if (req.tokenId != null) {
      if (!"".equals(req.tokenId)) {
        new RequestTask(new RequestParams(controller, "passport", req, new EndSessionResponse(), l)).execute();
        return;
      }
    }
  }

  public final void submitAccountTokenRequest(PayController controller, AccountTokenRequest req, ResponseListener l) {
    // The token is masked in the log, which shows only whether it is null.
    Logger.debug("tokenid: " + (controller.tempKey == null ? "null" : "***"));

    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "account", req, new AccountTokenResponse(), l)).execute();
  }

  public final void submitInitRequest(PayController controller, InitRequest req, ResponseListener l) {
    this.tmpKeyFile = new ConfigStore(controller.activity, "pay_tmpkeyfile");
    // No token is set here; only the sequence number is stamped.
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "passport", req, new InitResponse(), l)).execute();
  }

  public final void submitPlaceOrderRequest(PayController controller, PlaceOrderRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "account", req, new AccountQueryResponse(), l)).execute();
  }

  public final void submitChargeRequest(PayController controller, ChargeRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "charge", req, new ChargeResponse(), l)).execute();
  }

  public final void submitAccountIndexRequest(PayController controller, AccountIndexRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    // The type is always overwritten with "0", whatever the caller set.
    req.setType("0");
    new RequestTask(new RequestParams(controller, "account", req, new AccountIndexResponse(), l)).execute();
  }

  public final void submitChargeStatusRequest(PayController controller, ChargeStatusRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "charge", req, new ChargeStatusResponse(), l)).execute();
  }

  public final void submitAccountBindRequest(PayController controller, AccountBindRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "account", req, new AccountBindResponse(), l)).execute();
  }

  public final void submitPassportVerifyRequest(PayController controller, AuthRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "passport", req, new UserInfoResponse(), l)).execute();
  }

  public final void submitRegisterRequest(PayController controller, RegisterRequest req, ResponseListener l) {
    req.setTokenId(controller.tempKey);
    req.setSequence(nextSequenceNumber());
    new RequestTask(new RequestParams(controller, "passport", req, new RegisterResponse(), l)).execute();
  }

  /**
   * Mutable bundle passed from a submit method to its RequestTask. The task may replace response
   * with an error object before handing it to listener.
   */
  static final class RequestParams {
    public String path;
    public BaseRequest request;
    public BaseResponse response;
    public ResponseListener listener;
    public PayController controller;
    /**
     * Pause before posting, in milliseconds. The constructor leaves it at 0, and runRequest sleeps
     * only when it is positive.
     */
    public int delayMillis = 0;

    public RequestParams(PayController controller, String path, BaseRequest request, BaseResponse response,
        ResponseListener listener) {
      this.controller = controller;
      this.path = path;
      this.request = request;
      this.response = response;
      this.listener = listener;
    }
  }

  /**
   * Follows the AsyncTask order: onPreExecute on the UI thread sets networkAvailable,
   * doInBackground runs the request only if that flag is true, and onPostExecute delivers the
   * result. Each instance is built and executed exactly once by a submit method.
   */
  final class RequestTask extends AsyncTask {

    private RequestParams params;
    /**
     * Written in onPreExecute, then read by both the background step and onPostExecute.
     */
    private boolean networkAvailable = false;
    private String desKey;

    public RequestTask(RequestParams requestParams) {
      this.params = requestParams;
      PaymentRequestManager.this.tmpKeyFile = new ConfigStore(requestParams.controller.activity, "pay_tmpkeyfile");
      // The key is copied at construction, so changing controller.desKey after submission does not
      // affect this task's signing or verification.
      this.desKey = this.params.controller.desKey;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return runRequest();
    }

    private Void runRequest() {
      // When the network check failed, nothing is sent and null is returned, because the listener
      // was already called from onPreExecute.
      if (this.networkAvailable) {
        if (this.params.delayMillis > 0) {
          try {
            // An interrupted or failed sleep is ignored and the request goes ahead.
            Thread.sleep(this.params.delayMillis);
          } catch (Exception ignored) {
          }
        }
        try {
          HttpClient httpClient = new HttpClient(this.params.controller.activity);
          String requestJson = null;
          HttpResult result = null;
          try {
            // If encoding throws, the error is only logged and requestJson stays null.
            requestJson = this.params.request.encode();
          } catch (Exception e) {
            Logger.log("YeepayManager", "doInBackground()", e.toString());
          }
          Logger.log("YeepayManager", "doInBackground()", "request CommandID = " + this.params.request.commandId
              + "  and this is response CommandID = " + this.params.response.getCommandId());
          Logger.debug("req=" + requestJson);
          try {

            Hashtable headers = new Hashtable();
            String bodySign;
            // The Body-Sign header depends on the command: 1 uses the app keys,
            // 769 the init request's session key, all others the DES key around the body.
            if (1 == this.params.request.commandId) {
              String process = DesProxy.process(requestJson);
              if (keyFileCache == null) {
                keyFileCache = new ConfigStore(this.params.controller.activity);
              }

              bodySign = DesProxy.processWithKeys(process, AppConfig.getInstance().getFirstKey(),
                  AppConfig.getInstance().getSecondKey());

            } else if (769 == this.params.request.commandId) {
              // The cast expects every command-769 request to be an InitRequest. Any other type
              // throws ClassCastException, which the catch below only logs, leaving result null.
              InitRequest initReq = (InitRequest) this.params.request;
              String process = DesProxy.process(requestJson);
              bodySign = DesProxy.processWithKey(process, initReq.sessionKey);
            } else {
              if (tmpKeyFile == null) {
                tmpKeyFile = new ConfigStore(this.params.controller.activity, "pay_tmpkeyfile");
              }
              // Example: with desKey "k" and body {"a":1}, the string processed is k{"a":1}k. A
              // null desKey becomes the text null on both sides, following Java string
              // concatenation.
              bodySign = DesProxy.process(desKey + requestJson + desKey);

            }
            headers.put("Body-Sign", bodySign);
            // The path chosen by the submit method (passport, account or charge) is appended to
            // the fixed gateway base.
            String url = "https://paygate.example:5988/" + this.params.path;
            // An exception from signing or posting is caught below and only logged, so result
            // stays null and the reply is reported as NoResponse.
            result = httpClient.post(url, requestJson, headers);

          } catch (Exception e) {
            Logger.log("YeepayManager", "doInBackground()", e.toString());
          }

          if (result != null) {
            String responseBody = result.getBody();
            Logger.debug("resp=" + responseBody);
            Logger.log("YeepayManager", "doInBackground()",
                "respones CommandID = " + this.params.response.getCommandId() + "  and this is request CommandID = "
                    + this.params.request.commandId);

            // Fills the response object that the submit method created, so its type decides how
            // the body is read.
            this.params.response.parseBody(responseBody);
            // The result is tagged with the command id read from the reply, not with the one that
            // was sent.
            result.setCommandId(this.params.response.getCommandId());
            // Successful responses other than command 32785 must carry a valid signature.
            if (32785 != this.params.response.getCommandId()) {
              if (this.params.response.getRetCode() == 0) {
                // A failed check replaces the parsed reply with BadSignResponse and retCode 996,
                // so the listener never gets the unverified data. Replies with a non-zero retCode
                // skip the check and pass through as parsed.
                if (!result.verifySign(desKey)) {
                  this.params.response = new BadSignResponse(this);
                  this.params.response.setRetCode(996);
                }
              }
            }
          } else {
            Logger.log("YeepayManager", "doInBackground()", "no response!!");
            // The code -99 marks a post that produced no result, including one whose signing or
            // sending threw.
            this.params.response = new NoResponse(this);
            this.params.response.setRetCode(-99);
          }
        } catch (Exception e) {
          // Anything thrown outside the inner catches, such as while building the client or
          // parsing the body, becomes ExceptionResponse with retCode -1.
          this.params.response = new ExceptionResponse(this);
          this.params.response.setRetCode(-1);
        }
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
      super.onPostExecute((Void) result);
      Logger.debug("netConnect = " + this.networkAvailable);
      // Delivers only when the network was available, because otherwise onPreExecute already
      // called the listener; this keeps it to one callback per task.
      if ((this.networkAvailable) && (this.params != null)) {
        if (this.params.listener != null)
          this.params.listener.onResponse(this.params.response);
      }
    }

    @Override
    protected final void onPreExecute() {
      super.onPreExecute();
      // Runs on the UI thread before the background step, so availability is checked once per
      // task, just before sending.
      this.networkAvailable = NetworkOperator.isAvailable(this.params.controller.activity);
      if (!this.networkAvailable) {
        Logger.log("YeepayManager", "onPreExecute()", "Network invalid, return RetCode = -2");
        // With no network, the listener gets NetworkInvalidResponse with retCode -2 at once,
        // before any background work.
        this.params.response = new NetworkInvalidResponse(this);
        this.params.response.setRetCode(-2);
        this.params.listener.onResponse(this.params.response);
      } else if ((this.params != null) && (this.params.listener != null)) {
        ResponseListener listener = this.params.listener;
      }
    }
  }
}
