/*
 * Sends device-related requests (point updates, device info, device management records and an
 * emailed data export) and reports each outcome to one SignOutLogCallback. Every method follows
 * the same pattern: ApiRequestFactory builds the request, execute runs it with an anonymous
 * ApiSubscriber, onNext casts the reply to SignOutBean, and a handler sends code 0 to onLoaded and
 * any other code's message to onFailure. All four requests report to the same attached view, so
 * the callback's arguments alone do not show which request answered.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.model.SaveDeviceManageMoudle;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.model.UpdataPointBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class DeviceManagePresenter extends NetworkModel<SignOutLogCallback> {

    /**
     * Attaches the callback first, because every handler below writes to view.
     */
    public DeviceManagePresenter(SignOutLogCallback view) {
        attachView(view);
    }


    /**
     * Passes the UpdataPointBean to ApiRequestFactory.updatePoint; the reply is read as a
     * SignOutBean, the same type the other three requests use.
     */
    public void updatePoint(final UpdataPointBean bean) {
        execute(ApiRequestFactory.updatePoint(bean), new ApiSubscriber() {
            public void handlePointUpdate(SignOutBean data) {
                if (data.getCode() == 0){
                    view.onLoaded(data);
                }else {
                    view.onFailure(data.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Exceptions from the request end in onFailure with the throwable's message, the
                // same channel as nonzero codes.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handlePointUpdate((SignOutBean) object);
            }
        });
    }

    /**
     * Submits the masterId together with the url. It follows the same code-0
     * rule as the other requests here.
     */
    public void submitDeviceInfo(String masterId,String url){
        execute(ApiRequestFactory.submitDeviceInfo(masterId,url), new ApiSubscriber() {
            public void handleDeviceInfo(SignOutBean data){
                if (data.getCode() == 0){
                    view.onLoaded(data);
                }else {
                    view.onFailure(data.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleDeviceInfo((SignOutBean) object);
            }
        });
    }
    //设备管理记录
    public void saveDeviceManage(SaveDeviceManageMoudle module){
        // Saves a device management record built from the SaveDeviceManageMoudle; success and
        // failure reach the view in the same way as for updatePoint.
        execute(ApiRequestFactory.saveDeviceManage(module), new ApiSubscriber() {
            public void handleDeviceSave(SignOutBean bean){
                if (bean.getCode() == 0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                // A reply of any other type throws ClassCastException here, before any code check.
                handleDeviceSave((SignOutBean) object);
            }
        });
    }

    /**
     * Sends the data export by email.
     */
    public void sendDataEmail(String startDate, String endDate, String email, String machCode){
        // startDate, endDate, email and machCode are passed on unchanged as strings. Code 0
        // goes to onLoaded; otherwise the message goes to onFailure.
        execute(ApiRequestFactory.sendDataEmail(startDate,endDate,email,machCode), new ApiSubscriber() {
            // Despite the name handleDeviceDetail, it checks the export reply by the same code-0
            // rule.
            public void handleDeviceDetail(SignOutBean bean){
                if (bean.getCode() == 0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleDeviceDetail((SignOutBean) object);
            }
        });
    }
}
