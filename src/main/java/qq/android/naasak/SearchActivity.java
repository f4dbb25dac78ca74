/*
 * Collects search criteria (an area, a category and free text) and launches CategoryPageActivity
 * with them as string extras. The two spinner listeners write into the shared fields selected_area
 * and selected_cat. searchResult reads those fields and the text, and it runs from the search
 * button or from an IME search, done or go action. Categories are loaded in onCreate before the
 * category spinner is built, so catVector is filled before any selection maps back to an id. A
 * search with no criteria at all is refused with a toast.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class SearchActivity extends Activity {
    EditText input;
    Vector<CategoryObj> catVector;
    /**
     * 0 means no area filter; otherwise this holds the area spinner position shifted by 588.
     */
    int selected_area = 0;

    /**
     * "0" means any category; otherwise this holds the id of a CategoryObj from catVector.
     */
    String selected_cat = "0";
    String sq = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Spinner sp_areas = (Spinner) findViewById(R.id.search_area);
        ArrayAdapter<CharSequence> areasAdapter = ArrayAdapter.createFromResource(this, R.array.Areas, R.layout.naasak_spinner_item);
        sp_areas.setAdapter(areasAdapter);
        sp_areas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the leading entry: 0+588 gives 588, which is reset to 0. Position
                // 2 gives 590.
                selected_area = pos + 588;
                if (selected_area == 588)// all
                    selected_area = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selected_area = 0;
            }
        });

        String defualtRegionId = "117";
        CategoryService catsService = new CategoryService(this);
        catVector = new Vector<CategoryObj>();
        // If the lookup throws, catVector keeps the empty vector, so the spinner offers only the
        // leading entry.
        try {
            catVector = catsService.GetCategoriesById(defualtRegionId);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        ArrayList<String> catList=new ArrayList<String>();
        // This leading entry shifts every category down one place, so spinner position p matches
        // catVector index p-1, as the category listener assumes.
        catList.add("\u0627\u0644\u0643\u0644");
        for(int i=0;i<catVector.size();i++)
            catList.add(catVector.get(i).GetNameAr());

        Spinner sp_cat = (Spinner) findViewById(R.id.search_cat);
        ArrayAdapter<String> catsAdapter = new ArrayAdapter<String>(this, R.layout.naasak_spinner_item, catList);
        sp_cat.setAdapter(catsAdapter);
        sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if(pos==0)
                    selected_cat="0";
                else
                    selected_cat = catVector.get(pos-1).GetId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selected_cat="0";
            }
        });

        input = (EditText) findViewById(R.id.search_text);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    // The content view is passed only to fit the signature, since searchResult
                    // ignores its argument. Returning false leaves the action unconsumed.
                    searchResult(getWindow().getDecorView().findViewById(android.R.id.content));
                }
                return false;
            }
        });

    }

    public void searchResult(View v) {
        /*get text*/
        sq = input.getText().toString();
        // Empty text becomes the literal "null", and each run of whitespace becomes %20, so "red
        // car" is sent as "red%20car".
        if (sq.isEmpty())
            sq = "null";
        else
            sq = sq.replaceAll("\\s+", "%20");
        /*cehck left-blank-sections*/
        if (selected_cat.matches("0")&& selected_area==0 && (sq.isEmpty()||sq.matches("null"))) {
            // Reached only when the category is "0", the area is 0 and the text was empty.
            Toast.makeText(getApplicationContext(), this.getString(R.string.error_search_nosearchwords), Toast.LENGTH_LONG).show();
        }
        else {
            Intent intent = new Intent(getApplicationContext(),CategoryPageActivity.class);
            intent.putExtra("CatId", selected_cat);
            // The region extra repeats the id used to load the categories in onCreate.
            intent.putExtra("CatRegionId", "117");
            intent.putExtra("AreaId",Integer.toString(selected_area));
            intent.putExtra("SearchQuot", sq);
            startActivity(intent);
        }
    }
    /**
     * Adds no items and only reports that the menu may be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
                return true;
    }

}
