package com.zendetor.job.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendetor.job.base.Resource;
import com.zendetor.job.base.ResponModel;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.net.ApiClient;
import com.zendetor.job.net.ApiService;
import com.zendetor.job.net.NetConst;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the screens' requests through the one service; each answer lands in its LiveData as a
 * Resource.
 */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<Resource<ConfigBean>> configLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> loginLogLiveData = new MutableLiveData<>();

    private static ApiService api() {
        return ApiClient.get();
    }

    /** The form fields of a request, given as name, value pairs; null values are left out. */
    static Map<String, String> fields(Object... nameValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                map.put(String.valueOf(nameValues[i]), String.valueOf(nameValues[i + 1]));
            }
        }
        return map;
    }

    private static <T> void request(Observable<ResponModel<T>> call, MutableLiveData<Resource<T>> liveData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getErrorCode() != null) {
                        liveData.setValue(Resource.failure(model.getErrorCode(), model.getErrorMsg()));
                    } else if (NetConst.SUCCESS_CODE.equals(model.getCode())) {
                        liveData.setValue(Resource.success(model.getData()));
                    } else {
                        liveData.setValue(Resource.failure(model.getCode(), model.getMessage()));
                    }
                }, throwable -> liveData.setValue(Resource.error(throwable)));
    }

    public MutableLiveData<Resource<ConfigBean>> getConfigLiveData() {
        return configLiveData;
    }

    public void getConfig() {
        request(api().getConfig(fields()), configLiveData);
    }

    public MutableLiveData<Resource<Object>> getLoginLogLiveData() {
        return loginLogLiveData;
    }

    public void loginLog() {
        request(api().loginLog(fields()), loginLogLiveData);
    }
}
