/*
 * Looks up a song's artist, title, album and artwork URL by fetching a JSON search result in the
 * constructor and keeping the first result whose words match the search terms. The constructor
 * fills the public fields, and isSucceed tells callers whether a match was stored. Exceptions
 * inside the lookup are printed, not thrown. getArtworkUrlCustomSized rewrites the stored artwork
 * URL for a requested size.
 */
package com.talvoNix.hnfhTFGVC56tg;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SongInfoLookup {

    public String songArtist = null;
    public String songName = null;
    public String songAlbum = null;
    public boolean isSucceed = false;
    public String artworkUrl = null;

    /**
     * Replaces the resource placeholder with size, separator, size, so 600 gives "600", then the
     * separator, then "600". Returns null when no artwork URL was stored.
     */
    public final String getArtworkUrlCustomSized(int size){

        if (StringUtils.isNotEmpty(artworkUrl)){

            //把简写替换成想要下载的数字尺寸
            return this.artworkUrl.replace(ResStrings.get(AppUtils.appContext, R.string.artwork_size_placeholder),
                    size + ResStrings.get(AppUtils.appContext, R.string.artwork_size_separator) + size);

        }

        return null;

    }

    public SongInfoLookup(String songname_keyword, String artist_keyword){

        // The normalised title goes only into the request URL. Results are matched against
        // keyword, which is built separately.
        String normalisedTitle = AppUtils.normaliseTitleForSearch(songname_keyword, true, false);

        // keyword is the lowercased title plus the lowercased artist when one is given. A null
        // songname_keyword throws here, outside the try block.
        String keyword = songname_keyword.toLowerCase(Locale.ENGLISH)
                + ((artist_keyword != null) ? (" " + artist_keyword.toLowerCase(Locale.ENGLISH)) : "");

        String  requestUrl = ResStrings.get(AppUtils.appContext, R.string.search_request_prefix) + normalisedTitle;

        String resJsonStr = null;

        try {

            resJsonStr = TextFetcher.get(requestUrl);

            // A null response leaves all fields null and isSucceed false.
            if(resJsonStr == null){

                return;

            }

            JSONObject resJson = new JSONObject(resJsonStr);

            int resCount = resJson.getInt(ResStrings.get(AppUtils.appContext, R.string.json_key_result_count));

            //如果没有任何结果
            if(resCount == 0) {
                // With zero results, the fields are cleared and isSucceed stays false.
                this.songArtist = null;
                this.songName = null;
                this.songAlbum = null;
                return;
            }

            String wordPadding =  ResStrings.get(AppUtils.appContext, R.string.search_word_padding);

            JSONArray result = resJson.getJSONArray(ResStrings.get(AppUtils.appContext, R.string.json_key_results));
            // Items are checked in order, and the first one that passes is stored.
            for (int i = 0; i < result.length(); i++) {

                JSONObject item = result.getJSONObject(i);

                boolean resultValid = true;
                // The track name is reduced and split on spaces, giving the words to find in
                // keyword.
                String[] trackNameComponents = AppUtils.normaliseTitleForPureChars(item.getString(
                        ResStrings.get(AppUtils.appContext, R.string.json_key_track_name))).split(" ");
                //先去匹配歌曲名和搜索关键字
                //如果结果多于1个，那么:
                if (result.length() > 1) {

                    //逐个词匹配keyword中是否存在
                    for (String component : trackNameComponents) {

                        //如果有不在，则置为无效，并跳出循环，继续下一项
                        if (!component.equals(wordPadding)) {

                            // contains is a substring test, so the word "love" also matches inside
                            // "lovely".
                            if (!keyword.contains(component)) {

                                resultValid = false;
                                break;

                            }

                        }

                    }

                }

                // With a single result, the title check is skipped and resultValid is still true
                // here.
                this.isSucceed = resultValid;

                if (this.isSucceed) {

                    //假如歌名至少满足，我们再去核实艺人
                    //如果歌名不超过2个词，那么:
                    if (trackNameComponents.length <= 2) {

                        // The artist words are checked only when the title has at most two words.
                        String[] artistNameComponents = AppUtils.normaliseTitleForPureChars(item.getString(
                                ResStrings.get(AppUtils.appContext, R.string.json_key_artist_name))).split(" ");

                        //逐个词匹配keyword中是否存在
                        for (String component : artistNameComponents) {

                            //如果有不在，则置为无效，并跳出循环，继续下一项
                            if (!component.equals(wordPadding)) {

                                if (!keyword.contains(component)) {

                                    resultValid = false;

                                    break;
                                }

                            }

                        }

                    }

                    // Each failing item resets isSucceed. If no item passes, the loop ends with
                    // isSucceed false.
                    this.isSucceed = resultValid;

                }

                // The first passing item fills every field and ends the lookup.
                if (resultValid) {

                    this.songArtist = item.getString(ResStrings.get(AppUtils.appContext, R.string.json_key_artist_name));
                    this.songName = item.getString(ResStrings.get(AppUtils.appContext, R.string.json_key_track_name));
                    this.songAlbum = item.getString(ResStrings.get(AppUtils.appContext, R.string.json_key_album_name));
                    this.artworkUrl = item.getString(ResStrings.get(AppUtils.appContext, R.string.json_key_artwork_url));
                    this.isSucceed = true;

                    return;

                }

            }

        } catch (JSONException e) {

            // After a parse or other error, the fields keep the values they had, which are null
            // unless an item was stored.
            e.printStackTrace();

        } catch (Exception | Error e){

            e.printStackTrace();

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

}
