/*
 * Shows a vertical list of anime similar to the current one, built from a JSON string passed in
 * the fragment arguments. onViewCreated wires the back button and an AnimeAdapter over the items
 * list, then parses the JSON. It reads a base image link and a counter from the "information"
 * object. When the counter is positive, it adds one AnimeItem per entry of "data", with that
 * entry's poster prefixed by the base link. Parse failures are reported to AppMetrica, and any
 * items already added stay in the list.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.input.ClickDispatcher;

import app.holder.FragmentHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anime.ui.AnimeAdapter;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;

import app.data.AnimeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.welnenix.animevost_mobile.R;

public class AnimeInfoSimilarFragment extends Fragment {
    //JSON со списком похожих аниме
    public static String similarJson;
    //Список аниме
    public final ArrayList<AnimeItem> items = new ArrayList<>();
    //Адаптер списка с объектами аниме
    public AnimeAdapter adapter;
    //Список на экран
    public RecyclerView recyclerView;
    //Кнопка выхода
    public ImageView backButton;
    //Контекст приложения
    public Context context;
    //Базовая ссылка для постеров
    public String imageLink = "";

    //Конструктор
    public AnimeInfoSimilarFragment() {
        super(R.layout.fragment_anime_info_similar);
    }

    //Создание разметки фрагмента
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_anime_info_similar, container, false);
    }

    //Настройка представления фрагмента
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            similarJson = this.getArguments().getString("SimilarJson");
            this.getArguments().getString("anime_id");
        }

        context = this.getContext();

        recyclerView = view.findViewById(R.id.anime_info_similar_recycler_view);
        backButton = view.findViewById(R.id.anime_info_similar_back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new ClickDispatcher(21, this));

        adapter = new AnimeAdapter(0, new FragmentHolder(this, 6, view), items);
        recyclerView.setAdapter(adapter);

        // Cleared before parsing, so creating the view again does not append duplicates to the
        // list the adapter already shows.
        items.clear();
        try {
            // Null is replaced so the constructor never receives null; text that is not a JSON
            // object throws JSONException, caught below, and the list stays empty.
            JSONObject jsonObject = new JSONObject(similarJson == null ? "" : similarJson);
            imageLink = jsonObject.getJSONObject("information").getString("image_link");
            // image_link is read before this check, so a missing key fails the whole parse even
            // when there are no results.
            if(jsonObject.getJSONObject("information").getInt("counter")>0) {
                try {
                    JSONArray resultJson = jsonObject.getJSONArray("data");

                    for (int i = 0; i < resultJson.length(); i++) {
                        // Poster paths are relative: with image_link "/img/" and poster "12.jpg",
                        // the item gets "/img/12.jpg".
                        String image = imageLink + resultJson.getJSONObject(i).getString("poster");
                        items.add(new AnimeItem(
                                resultJson.getJSONObject(i).getString("title"),
                                image,
                                resultJson.getJSONObject(i).getString("anime_id"),
                                resultJson.getJSONObject(i).getString("type"),
                                resultJson.getJSONObject(i).getString("year"),
                                resultJson.getJSONObject(i).getString("is_current"),
                                resultJson.getJSONObject(i).getString("episodes_count"),
                                resultJson.getJSONObject(i).getString("episodes")));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AppMetrica.reportError("Anime Info Similar Loader", e);
                }
            }
        } catch (JSONException e) {
            AppMetrica.reportError("Similar Info Loader", e);
        }
        // Runs on every path, so the adapter also reflects a list left empty by a failed parse.
        adapter.notifyDataSetChanged();

    }
}
