/*
 * Supplies the data for picking an address: cities come from the address API for a given state
 * code, and states come from a fixed list built in memory. The singleton keeps no fields besides
 * itself, so each call is independent. getCities follows the repositories' usual pattern: a new
 * LiveData per call, work on the io scheduler, and one ApiResponse posted on the main thread,
 * holding either the Cities or the error produced by ApiResponse.error.
 */
package net.zalbeto.android.neanderthal.repository;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.model.Cities;
import net.zalbeto.android.neanderthal.model.State;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Adress;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

public class StateCityRepository {

    private static StateCityRepository instance;

    public static StateCityRepository get() {
        if (instance == null) {
            instance = new StateCityRepository();
        }
        return instance;
    }

    /**
     * stateCode is passed to the request unchanged; an empty or unknown code reaches the caller
     * only as whatever success or error the server returns.
     */
    public MutableLiveData<ApiResponse<Cities>> getCities(String stateCode) {

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<Cities>> responseLiveData = new MutableLiveData<>();
        compositeDisposable.add(ApiClient.getClient()
                .create(Adress.class)
                .getCities(stateCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> responseLiveData.postValue(ApiResponse.success(cities)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));

        // Returned before the request finishes, so the value stays null until the single success
        // or error is posted.
        return responseLiveData;
    }


    /**
     * Fixed local list of the 26 states and the Federal District, with no network call. Ids run 1
     * to 27 in alphabetical order and are not official codes. A new list is built on each call.
     */
    public List<State> getState() {

        // Callers can change the returned list without affecting later calls, since each call
        // builds it again from scratch.
        List<State> states = new ArrayList<>();

        states.add(new State("1", "Acre", "AC"));
        states.add(new State("2", "Alagoas", "AL"));
        states.add(new State("3", "Amapá", "AP"));
        states.add(new State("4", "Amazonas", "AM"));
        states.add(new State("5", "Bahia", "BA"));
        states.add(new State("6", "Ceará", "CE"));
        states.add(new State("7", "Distrito Federal", "DF"));
        states.add(new State("8", "Espírito Santo", "ES"));
        states.add(new State("9", "Goiás", "GO"));
        states.add(new State("10", "Maranhão", "MA"));
        states.add(new State("11", "Mato Grosso", "MT"));
        states.add(new State("12", "Mato Grosso do Sul", "MS"));
        states.add(new State("13", "Minas Gerais", "MG"));
        states.add(new State("14", "Pará", "PA"));
        states.add(new State("15", "Paraíba", "PB"));
        states.add(new State("16", "Paraná", "PR"));
        states.add(new State("17", "Pernambuco", "PE"));
        states.add(new State("18", "Piauí", "PI"));
        states.add(new State("19", "Rio de Janeiro", "RJ"));
        states.add(new State("20", "Rio Grande do Norte", "RN"));
        states.add(new State("21", "Rio Grande do Sul", "RS"));
        states.add(new State("22", "Rondônia", "RO"));
        states.add(new State("23", "Roraima", "RR"));
        states.add(new State("24", "Santa Catarina", "SC"));
        states.add(new State("25", "São Paulo", "SP"));
        states.add(new State("26", "Sergipe", "SE"));
        states.add(new State("27", "Tocantins", "TO"));

        return states;
    }

}
