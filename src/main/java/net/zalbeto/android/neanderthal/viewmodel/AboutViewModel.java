/*
 * Supplies an About object that is built in code instead of fetched. getAbout fills its
 * MutableLiveData with getMockAbout's result on the first call and returns the same holder after
 * that, so all observers of one instance share one object.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.model.About;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.City;
import net.zalbeto.android.neanderthal.model.State;

public class AboutViewModel extends ViewModel {

    private MutableLiveData<About> responseLiveData = new MutableLiveData<>();

    public MutableLiveData<About> getAbout(){

        // Only an empty holder gets filled. Later calls keep the first object, and a value set
        // through the returned holder is not replaced. setValue here must run on the main thread.
        if(responseLiveData.getValue() == null){
            responseLiveData.setValue(getMockAbout());
        }

        return responseLiveData;
    }

    /**
     * Builds a new About on every call, with fixed address, contact and image values. Calling it
     * directly does not touch the LiveData returned by getAbout.
     */
    public About getMockAbout(){
        About about = new About();
        Address address = new Address();

        City city = new City();
        city.setGuid("dasd");
        city.setName("Blumenau");

        State state = new State();
        state.setGuid("sd2s");
        state.setName("Santa Catarina");
        state.setUf("SC");


        address.setGuid("sdsd");
        address.setIsDefault(true);
        address.setNumber("100");
        address.setStreet("Rua Exemplo");
        address.setZipcode("00000-000");
        address.setCity("Blumenau");
        address.setState("SC");
        address.setNeighborhood("Fortaleza");

        about.setAddress(address);
        about.setEmail("contact@restaurant.example");
        about.setPhone("(00) 0000-0000");
        about.setPhone2("(00) 0 0000-0000");


        ArrayList<String> images = new ArrayList<>();
        images.add("https://media.example/image1.webp");
        images.add("https://media.example/image2.webp");
        images.add("https://media.example/image3.webp");

        about.setImages(images);


        return about;
    }
}
