/*
 * Shows a list of number styles, each rendering the text typed into an input field with styled
 * digits, and lets the user copy, share, send to WhatsApp or apply a style. onViewCreated wires
 * the clear button, the adapter callbacks and a text watcher, then builds one StyleItem per entry
 * of the text_numbers resource. Every edit stores the input in currentText and calls
 * updatePreviews, which writes each item's styledText and notifies the adapter. The items list is
 * shared by the preview loop and the adapter callbacks, which read styledText by adapter position,
 * so list order must match the resource order.
 */
package app.chatstyle.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.whatschatstyles.fonts.toolsforwhatsapp.MainActivity;
import com.whatschatstyles.fonts.toolsforwhatsapp.R;

import java.util.ArrayList;

import app.chatstyle.adapters.StyleAdapter;
import app.chatstyle.models.StyleItem;

public class NumberStyleFragment extends Fragment {


    public RecyclerView recyclerView;
    public EditText inputField;
    public ImageView clearButton;
    /**
     * Last text read from the input; updatePreviews overwrites a null or empty value with the full
     * digit string, so previews are never blank.
     */
    public String currentText;

    /**
     * One entry per style, indexed the same as the adapter positions passed to the action
     * callbacks; it is built only while null or empty, so it survives view recreation.
     */
    public ArrayList<StyleItem> items;
    public StyleAdapter adapter;
    public String selectedText;

    /**
     * Order matters: a digit's position here selects which slice of a style's source text replaces
     * it, so '0' takes the first slice and '9' the last.
     */
    public String digits="0123456789";
    public NumberStyleFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.chatstyle_fragment_number, container, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputField = view.findViewById(R.id.edt_text);
        clearButton= view.findViewById(R.id.img_backtext);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field also fires afterTextChanged in the watcher below, which
                // recomputes the previews; the explicit call afterwards repeats that with
                // currentText already empty.
                currentText ="";
                inputField.setText("");
                updatePreviews();
            } });
        recyclerView = view.findViewById(R.id.rv_styles);
        // The adapter must exist before the items are built further down, because updatePreviews
        // writes into adapter.items and notifies its observer.
        adapter = new StyleAdapter(getContext(), 0);
        adapter.listener = new StyleAdapter.OnStyleActionListener() {
            @Override
            public void onWhatsAppShare(int index) {
                String copyText=items.get(index).styledText;
                Log.e("a",copyText);
                PackageManager pm=getContext().getPackageManager();

                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");

                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    pm.getPackageInfo("com.whatsapp", 0);
                    // Restricting the intent to the WhatsApp package means the chooser offers only
                    // that app, with the styled text carried as EXTRA_TEXT.
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, copyText);
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getContext(), "WhatsApp not Installed",
                            Toast.LENGTH_LONG).show();

                }
            }



            @Override
            public void onCopy(int index) {
                String copyText=items.get(index).styledText;
                Log.e("a",copyText);
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied text", copyText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Copied to clipboard",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onApply(int index) {
                selectedText = items.get(index).styledText;
                // Reads the field directly instead of the currentText field, which updatePreviews
                // may have replaced with the digit string when the input is empty.
                String currentText = inputField.getText().toString();
                Log.e("text","Cl: "+selectedText+" "+items.get(index).sourceText+" "+currentText);
                ((MainActivity) getActivity()).applyStyle(selectedText,items.get(index).sourceText, currentText,digits,2);
            }

            @Override
            public void onShare(int index) {

                String copyText=items.get(index).styledText;
                Log.e("a",copyText);
                // Unlike the WhatsApp path, no package or chooser is set, so the system resolves
                // any app that handles plain-text ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, copyText);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);


            }
        };
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        inputField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.e("a","afterTextChanged");
                currentText = inputField.getText().toString();
                updatePreviews();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a","beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a","onTextChanged");
            }
        });

        // On the first view creation the list is filled from the resource and rendered; if the
        // fragment instance keeps its items while its view is recreated, the existing previews go
        // straight to the new adapter without recomputing.
        if (items==null || items.size()<=0) {
            items=new ArrayList<>();
            String[] preview=getContext().getResources().getStringArray(R.array.text_numbers);
            for (String item: preview) {
                StyleItem si=new StyleItem();
                si.sourceText=item;
                items.add(si);
            }
            updatePreviews();
        } else {
            adapter.items=items;
        }
    }


    // Renders the current input in every style: each digit is replaced by its glyph
    // from the style's source text, other characters are kept as typed.
    public void updatePreviews() {

        // Loops over the resource's length rather than items.size(), so items must hold at least
        // as many entries as text_numbers, which the construction in onViewCreated guarantees.
        String[] styles=getContext().getResources().getStringArray(R.array.text_numbers);
        for (int i1 = 0; i1 < styles.length; i1++) {
            StyleItem item =items.get(i1);
            // Items flagged computed keep their existing styledText untouched.
            if (item.computed ) {
                continue;
            }
            if (currentText == null || currentText.length() == 0) {
                // The fallback is written into the field itself, so later reads of currentText see
                // the digit string until the user types again.
                currentText = digits;
            }


            String currentInput=currentText;
            String result="";

            for (int i=0;i<currentInput.length();i++) {
                Character ch=currentInput.charAt(i);
                int k;
                // Linear search; when the character is not a digit the loop ends with k equal to
                // digits.length(), which is turned into -1 below.
                for (k=0;k<digits.length();k++) {
                    if (ch == digits.charAt(k)) {
                        break;
                    }
                }
                if (k >= digits.length()) {
                    k = -1;
                }
                if (k>=0) {
                    String s=items.get(i1).sourceText;
                    // The source text is treated as ten equal-length glyphs back to back, so its
                    // length divided by ten is the chars per glyph; for a 20-char source cl is 2,
                    // and the digit '3' (k=3) takes substring(6, 8).
                    int cl=s.length()/digits.length();

                    Log.e("tile",s+" "+cl+" "+s.length()+" "+k+" "+cl);
                    s=s.substring(k*cl,k*cl+cl);
                    result+=s;
                } else {
                    // Characters outside the digit set, such as letters or spaces, are copied
                    // unchanged.
                    result+=currentInput.charAt(i);
                }
            }
            item.styledText=result;
        }

        // The adapter shares this same list, so notifying its observer is enough to redraw every
        // row with the new styledText values.
        adapter.items=items;
        adapter.observer.notifyChanged();

    }

    public interface OnFragmentInteractionListener {
    }
}
