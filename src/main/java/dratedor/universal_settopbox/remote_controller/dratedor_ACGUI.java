/*
 * Shows a full-screen TV-style remote with a banner ad and sends an infrared code for each key the
 * user taps. onCreate reads preferences, loads the key table named by the "acname" intent extra
 * into keysJson, and picks one of four IR back ends from the manufacturer, SDK level and stored
 * flags. It then wires the buttons and sizes them against a 1080 by 1920 reference screen. Each
 * button passes a key name to sendKey, which looks up the code string and hands it to transmit.
 * transmit turns Pronto hex into a comma list of frequency and durations and sends it through the
 * back end that onCreate prepared, re-testing the same conditions. onCreate must run before any
 * key is sent, because transmit uses the prefs, manufacturer and back-end handles that onCreate
 * sets.
 */
package dratedor.universal_settopbox.remote_controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.ads.consent.AdRequestBuilder;

import dratedor.universal_settopbox.remote_controller.htc.HtcIrApi;
import dratedor.universal_settopbox.remote_controller.irblaster.IrBlasterListener;
import dratedor.universal_settopbox.remote_controller.irblaster.IrBlasterManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class dratedor_ACGUI extends Activity {
    /**
     * Maps key names such as "power" or "volUp" to IR code strings. It stays null when loadKeys
     * fails, and every sendKey then ends in a caught exception.
     */
    JSONObject keysJson = null;
    int screenWidth;
    /**
     * Filled only on the fallback path of transmit, and looked up again on every send there.
     */
    Object irdaService;
    /**
     * When true, the ConsumerIrManager path converts each duration from carrier cycles to
     * microseconds. onCreate sets it true only on release 4.4.3, 4.4.4 or API 21 and up while the
     * "IRst" preference is false; otherwise it keeps its default of false.
     */
    boolean scaleIr;
    SharedPreferences prefs;
    int sdkInt;
    ConsumerIrManager irManager;
    /**
     * True only when onCreate obtained a ConsumerIrManager that reports an emitter; transmit takes
     * the ConsumerIrManager path only then.
     */
    public boolean hasIrEmitter = false;
    String releaseVersion;
    String acName;
    /**
     * Read from the "LGIRst" and "LGIRst2" preferences. The first keeps pre-M LG devices off the
     * blaster path, and the second forces that path on any device. onCreate and transmit test the
     * same expression with these flags, so the two places must change together.
     */
    boolean lgIrSt = false;
    boolean lgIrSt2 = false;
    int screenHeight;
    /**
     * Static, so it outlives any single instance. It is null until onCreate of some instance has
     * run.
     */
    private static Context appContext;
    HtcIrApi htcIrApi;
    String manufacturer;
    AdView adView;
    private FrameLayout adViewContainer;
    /**
     * Holds the "write_irsend" method found by reflection on the irda service; it is resolved
     * again on each fallback send.
     */
    Method writeIrsendMethod;
    private IrBlasterManager irBlasterManager;
    /**
     * Becomes true only through irListener.onBlasterReady, after the blaster manager is created in
     * onCreate.
     */
    boolean irBlasterReady;
    /**
     * Time of the last accepted back-button tap, in SystemClock.elapsedRealtime milliseconds; it
     * starts at 0.
     */
    public long lastClickTime = 0L;
    ImageView backButton,powerButton,zeroButton,oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,eightButton,nineButton,okButton,muteButton,avButton,menuButton,exitButton,upButton,downButton,rightButton,leftButton,topBarText,volumePlusButton,volumeMinusButton,channelPlusButton,channelMinusButton,backKeyButton,playButton,stopButton,redButton,greenButton,blueButton,yellowButton,forwardButton,backwardButton,recordButton;
    LinearLayout roundLayout,channelLayout,volumeLayout,toolBar,mainRemote;
    /**
     * Computes the screen width in density-independent units for the banner; for example, 1080 px
     * at density 3.0 gives 360. The AdSize obtained for that width is returned.
     */
    private AdSize buildAdSize(){
        Display display=getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics=new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels=displayMetrics.widthPixels;
        float density=displayMetrics.density;
        int adWidth=(int)(widthPixels/density);
        return AdSize.a(this,adWidth);
    }
    /**
     * Receives callbacks from the LG blaster manager. Only onBlasterReady does anything, which is
     * to set irBlasterReady.
     */
    public IrBlasterListener irListener=new IrBlasterListener() {
        @Override
        public void onDeviceAdded(int i) {

        }

        @Override
        public void onBlasterReady() {
            Log.d("IR", "dratedor_IRBlaster is really ready");
            irBlasterReady = true;
        }

        @Override
        public void onLearnCompleted(int i) {

        }
    };
    /**
     * Returns the application context stored by onCreate, so it is null if no instance has been
     * created yet.
     */
    public static Context getAppContext() {
        return appContext;
    }
    // Converts a Pronto frequency word into the carrier frequency in Hz
    public static String hexToFrequency(String hexa){
        // Example: "006D" is 109; 109 × 0.241246 ≈ 26.296 µs per cycle, and 1000000 / 26.296
        // truncates to 38028 Hz. A non-hex word throws NumberFormatException. "0000" gives a
        // period of 0, so the division yields Infinity and the int cast gives Integer.MAX_VALUE.
        int hexVal=Integer.parseInt(hexa,16 );
        double periodVal=hexVal*.241246;
        int frequency=(int)(1000000/periodVal);
        return Integer.toString(frequency);
    }
    /**
     * Binds every view from the content layout and attaches click listeners, so it must run after
     * setContentView. applyLayoutParams relies on the fields it fills. Each key button only names
     * a key; the code string is read from keysJson at tap time.
     */
    private void initViews(){
        backButton=findViewById(R.id.btn_back1);
        toolBar=findViewById(R.id.tool_bar);
        mainRemote=findViewById(R.id.main_remote);
        zeroButton=findViewById(R.id.zero);
        oneButton=findViewById(R.id.one);
        twoButton=findViewById(R.id.two);
        threeButton=findViewById(R.id.three);
        fourButton=findViewById(R.id.four);
        fiveButton=findViewById(R.id.five);
        sixButton=findViewById(R.id.six);
        sevenButton=findViewById(R.id.seven);
        eightButton=findViewById(R.id.eight);
        nineButton=findViewById(R.id.nine);
        powerButton=findViewById(R.id.power);
        okButton=findViewById(R.id.ok);
        muteButton=findViewById(R.id.mute);
        avButton=findViewById(R.id.av);
        menuButton=findViewById(R.id.menu);
        exitButton=findViewById(R.id.exit);
        upButton=findViewById(R.id.up_arrow);
        downButton=findViewById(R.id.down_arrow);
        rightButton=findViewById(R.id.right_arrow);
        leftButton=findViewById(R.id.left_arrow);
        roundLayout=findViewById(R.id.round);
        channelLayout=findViewById(R.id.ch_lay);
        volumeLayout=findViewById(R.id.vl_lay);
        volumePlusButton=findViewById(R.id.vol_plus);
        volumeMinusButton=findViewById(R.id.vol_minus);
        channelMinusButton=findViewById(R.id.ch_minus);
        channelPlusButton=findViewById(R.id.ch_plus);
        redButton=findViewById(R.id.red);
        greenButton=findViewById(R.id.green);
        blueButton=findViewById(R.id.blue);
        yellowButton=findViewById(R.id.yellow);
        backKeyButton=findViewById(R.id.back);
        playButton=findViewById(R.id.play);
        stopButton=findViewById(R.id.stop);
        forwardButton=findViewById(R.id.forward);
        recordButton=findViewById(R.id.record);
        backwardButton=findViewById(R.id.backward);
        topBarText=findViewById(R.id.topbar_text);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that come within one second of the last accepted one, so a double
                // tap cannot call onBackPressed twice. The time is recorded only for accepted
                // taps.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num0");
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num1");
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num2");
            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num3");
            }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num4");
            }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num5");
            }
        });

        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num6");
            }
        });

        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num7");
            }
        });

        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num8");
            }
        });

        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("num9");
            }
        });

        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("power");
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("mute");
            }
        });

        avButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("tvav");
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("menu");
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("exit");
            }
        });

        volumePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("volUp");
            }
        });

        volumeMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("volDown");
            }
        });

        channelPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("chanUp");
            }
        });

        channelMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("chanDown");
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("up");
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("down");
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("right");
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("left");
            }
        });

        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("red");
            }
        });

        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("green");
            }
        });

        yellowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("yellow");
            }
        });

        blueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("blue");
            }
        });

        backKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("back");
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("play");
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("stop");
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("ok");
            }
        });
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("skipforward");
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("record");
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey("fastforward");
            }
        });
    }
    /**
     * Has the View-parameter shape of a click handler and does the same as the back press,
     * including the IrSession reset.
     */
    public void GoBack(View view){
        onBackPressed();
    }
    /**
     * The size must be set before loadAd, which is why buildAdSize runs first. The request itself
     * comes from AdRequestBuilder.
     */
    private void loadAd(){
        AdSize adSize=buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestBuilder.buildAdRequest(this));
    }
    /**
     * Looks up the entry named acc inside the object that AccodeLoader returns for the "accodes/"
     * folder. It then titles the screen with acc.
     */
    private void loadKeys(String acc){

        try{
            // If this throws, setTitle is skipped and keysJson keeps its previous value, which is
            // null on first load; the exception is only logged.
            keysJson= AccodeLoader.loadJsonObject(acc,"accodes/").getJSONObject(acc);
            Log.e("hello", "=>" + keysJson);
            this.setTitle(acc);
        }catch(Exception e){
            Log.e("Error:", "msg:" +e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * getString throws when k is missing from keysJson or when keysJson is null. Both cases are
     * caught here, so an unknown key sends nothing and only prints a stack trace.
     */
    public void sendKey(String k){
        try {
            transmit(keysJson.getString(k));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Turns a Pronto hex code into "frequency,duration,duration,..."
    public String buildIrCommand(String irc){
        String[] codes =irc.split(" ");
        StringBuilder code=new StringBuilder();
        code.append(hexToFrequency(codes[1])+",");
        for(int i=4;i<codes.length;i++){
            code.append(Integer.parseInt(codes[i],16)+",");
        }
        return code.toString();
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    public void transmit(String irc) {
        // Holds the same value as the sdkInt field; the HTC and LG branches compare against this
        // local, and the third branch uses the field.
        int sdkVersion=Build.VERSION.SDK_INT;

        // Vibration is on unless the "vib" preference is stored as false; each send buzzes for 40
        // ms before any IR work.
        if (prefs.getBoolean("vib", true))
        {
            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(40);
        }
        String irCode = irc;

        // Codes that do not start with "0000 " are taken to be already in comma form with the
        // frequency first. The fallback path sends either form as the final string.
        if (irCode.startsWith("0000 ")){
            irCode=buildIrCommand(irCode);
        }
        // This branch needs htcIrApi, which onCreate created under the same condition. If it is
        // null, the exception is caught and logged below.
        if("HTC".equals(manufacturer) && sdkVersion<Build.VERSION_CODES.M){
            try{
                // pattern[0] becomes the frequency and the remaining entries become the duration
                // array, so "38028,341,170" gives freq 38028 and p = {341, 170}. On this path the
                // counts are sent without conversion.
                String[] pattern=irCode.split(",");
                int freq=Integer.parseInt(pattern[0]);
                int[] p=new int[pattern.length-1];
                for(int i =0;i<pattern.length-1;i++){
                    p[i]=Integer.parseInt(pattern[i+1]);
                }
                htcIrApi.transmit(freq, p);
                Log.e("INT", "=>" + freq);
            }catch(Exception e){
                e.printStackTrace();
                Log.e(" IR ", "Error HTC IR transmitting.");}
        }else if((manufacturer.equalsIgnoreCase("lge") && sdkVersion<Build.VERSION_CODES.M && !lgIrSt) || lgIrSt2){
            try{
                String[] pattern=irCode.split(",");
                int freq=Integer.parseInt(pattern[0]);
                int[] p=new int[pattern.length-1];
                for(int i =0;i<pattern.length-1;i++){
                    p[i]=Integer.parseInt(pattern[i+1]);
                }
                // carrier cycle counts to microseconds
                for(int i=0;i<p.length;i++){
                    // Converts carrier cycles to microseconds. For example, 341 cycles at 38028 Hz
                    // gives 341 × 1000000 / 38028 ≈ 8967. The math is done in float and truncated
                    // by the cast.
                    p[i]=(int) (p[i] * 1000000F / freq);
                }
                Log.e("INT", "=>" + freq);

                irBlasterManager.sendIRPattern(freq,p);
            }catch(Exception e){
                e.printStackTrace();
                Log.e(" IR ", "Error LGE IR transmitting.");}
        }
        else if(sdkInt>=Build.VERSION_CODES.KITKAT && hasIrEmitter){
            try{
                String[] pattern=irCode.split(",");
                int freq=Integer.parseInt(pattern[0]);
                int[] p=new int[pattern.length-1];
                for(int i =0;i<pattern.length-1;i++){
                    p[i]=Integer.parseInt(pattern[i+1]);
                }
                // Without scaling, the raw cycle counts go straight to ConsumerIrManager.transmit.
                // The flag is decided by release version and the "IRst" preference in onCreate.
                if(scaleIr){
                    for(int i=0;i<p.length;i++){
                        p[i]=(int) (p[i] * 1000000F / freq);
                    }
                }
                Log.e("INT", "=>" + p);
                irManager.transmit(freq, p);
            }catch(Exception e){
                e.printStackTrace();
                Log.e(" IR ", "Error transmitting."+e.getMessage());}
        }else{
            // older Samsung devices expose a hidden "irda" service
            try {
                // Reached by every device that matched no earlier branch, including those whose
                // ConsumerIrManager reports no emitter. An unknown service name makes
                // getSystemService return null, so getClass throws and the catch below logs it.
                irdaService = this.getSystemService("irda");
                Class<?> irdaClass = irdaService.getClass();
                writeIrsendMethod=irdaClass.getMethod("write_irsend",String.class);
                // Passes the comma-form string, not separate frequency and duration values.
                writeIrsendMethod.invoke(irdaService, irCode);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Samsung IR ", "Error IR transmitting...");

            }
        }
    }
    @Override
    protected void onDestroy() {
        // The LG blaster's service bindings and broadcast receiver end with this screen.
        if (irBlasterManager != null) {
            irBlasterManager.release();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Resets IrSession.state to 0 before closing; the back button and GoBack both end up here.
        IrSession.state=0;
        finish();
    }


    /**
     * Scales every control from its size on a 1080 by 1920 reference screen, with widths driven by
     * screenWidth and some heights by screenHeight. Multiplication comes before integer division,
     * so results truncate. It must run after initViews and after onCreate has read the screen
     * size. Each params class has to match the layout type of the view's parent.
     */
    private void applyLayoutParams() {
        // Example: on a 720 px wide screen, 720 × 971 / 1080 = 647 px for the main remote.
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams((screenWidth*971)/1080,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        mainRemote.setLayoutParams(layoutParams);
        // One params object is shared by several views, so changing it later alters all of them at
        // once.
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams((screenWidth*130)/1080,(screenWidth*130)/1080);
        powerButton.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams((screenWidth*100)/1080,(screenWidth*100)/1080);
        muteButton.setLayoutParams(layoutParams2);
        avButton.setLayoutParams(layoutParams2);
        // Width follows screen width and height follows screen height. On a 720 by 1280 screen
        // this gives 104 by 63 px, so the aspect ratio tracks the screen.
        RelativeLayout.LayoutParams layoutParams3=new RelativeLayout.LayoutParams((screenWidth*157)/1080,(screenHeight*95)/1920);
        zeroButton.setLayoutParams(layoutParams3);
        oneButton.setLayoutParams(layoutParams3);
        twoButton.setLayoutParams(layoutParams3);
        threeButton.setLayoutParams(layoutParams3);
        fourButton.setLayoutParams(layoutParams3);
        fiveButton.setLayoutParams(layoutParams3);
        sixButton.setLayoutParams(layoutParams3);
        sevenButton.setLayoutParams(layoutParams3);
        eightButton.setLayoutParams(layoutParams3);
        nineButton.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4=new RelativeLayout.LayoutParams((screenWidth*106)/1080,(screenWidth*106)/1080);
        menuButton.setLayoutParams(layoutParams4);
        exitButton.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5=new RelativeLayout.LayoutParams((screenWidth*147)/1080,(screenWidth*147)/1080);
        okButton.setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams6=new RelativeLayout.LayoutParams((screenWidth*65)/1080,(screenWidth*65)/1080);
        // The CENTER_IN_PARENT rule is carried by this shared object, so up and down both get it
        // while left and right, using layoutParams7, do not.
        layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
        downButton.setLayoutParams(layoutParams6);
        upButton.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7=new RelativeLayout.LayoutParams((screenWidth*65)/1080,(screenWidth*65)/1080);
        leftButton.setLayoutParams(layoutParams7);
        rightButton.setLayoutParams(layoutParams7);
        LinearLayout.LayoutParams layoutParams8=new LinearLayout.LayoutParams((screenWidth*430)/1080,(screenWidth*430)/1080);
        roundLayout.setLayoutParams(layoutParams8);
        RelativeLayout.LayoutParams layoutParams9=new RelativeLayout.LayoutParams((screenWidth*58)/1080,(screenHeight*36)/1920);
        layoutParams9.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(layoutParams9);
        LinearLayout.LayoutParams layoutParams10=new LinearLayout.LayoutParams((screenWidth*101)/1080,(screenHeight*350)/1920);
        // Adds about 20 reference pixels on each side, for example 13 px at 720 px width;
        // channelLayout and volumeLayout share these margins.
        layoutParams10.setMargins((screenWidth*20)/1080,0,(screenWidth*20)/1080,0);
        channelLayout.setLayoutParams(layoutParams10);
        volumeLayout.setLayoutParams(layoutParams10);
        RelativeLayout.LayoutParams layoutParams11=new RelativeLayout.LayoutParams((screenWidth*65)/1080,(screenWidth*65)/1080);
        layoutParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
        channelPlusButton.setLayoutParams(layoutParams11);
        channelMinusButton.setLayoutParams(layoutParams11);
        volumePlusButton.setLayoutParams(layoutParams11);
        volumeMinusButton.setLayoutParams(layoutParams11);
        RelativeLayout.LayoutParams layoutParams12=new RelativeLayout.LayoutParams((screenWidth*65)/1080,(screenWidth*65)/1080);
        redButton.setLayoutParams(layoutParams12);
        greenButton.setLayoutParams(layoutParams12);
        blueButton.setLayoutParams(layoutParams12);
        yellowButton.setLayoutParams(layoutParams12);
        RelativeLayout.LayoutParams layoutParams13=new RelativeLayout.LayoutParams((screenWidth*157)/1080,(screenHeight*95)/1920);
        backKeyButton.setLayoutParams(layoutParams13);
        playButton.setLayoutParams(layoutParams13);
        stopButton.setLayoutParams(layoutParams13);
        backwardButton.setLayoutParams(layoutParams13);
        recordButton.setLayoutParams(layoutParams13);
        forwardButton.setLayoutParams(layoutParams13);
        RelativeLayout.LayoutParams layoutParams14=new RelativeLayout.LayoutParams((screenWidth*854)/1080,(screenHeight*40)/1920);
        topBarText.setLayoutParams(layoutParams14);
        LinearLayout.LayoutParams layoutParams15=new LinearLayout.LayoutParams((screenWidth*1080)/1080,(screenHeight*150)/1920);
        toolBar.setLayoutParams(layoutParams15);
    }
    @SuppressLint({"NewApi","WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must exist before any findViewById, and the ad
        // container is filled before loadAd runs.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dratedor_act_ac_gui);
        // The completion callback is empty, and loadAd runs right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adViewContainer=findViewById(R.id.ad_view_container);
        // The AdView is created in code and gets its unit id from the static
        // dratedor_SpleshScreen.bannerRemote before it is added and loaded.
        adView=new AdView(this);
        adView.setAdUnitId(dratedor_SpleshScreen.bannerRemote);
        adViewContainer.addView(adView);
        loadAd();
        // The screen size is read here because applyLayoutParams, at the end of onCreate, depends
        // on it.
        DisplayMetrics dm=getResources().getDisplayMetrics();
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        Intent intent = getIntent();
        // prefs must be assigned before any key is sent, since transmit reads "vib" from it.
        prefs = getSharedPreferences("spwremote", MODE_PRIVATE);
        acName = prefs.getString("ACRemote", "Den  tv");
        // The intent extra "acname" is the value that loadKeys receives.
        acName = intent.getStringExtra("acname");
        boolean port1 = prefs.getBoolean("port1", false);
        // The "port1" preference locks the screen to portrait; otherwise the orientation is left
        // unchanged.
        if (port1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        lgIrSt = prefs.getBoolean("LGIRst",false);
        lgIrSt2=prefs.getBoolean("LGIRst2",false);
        // A static field is set here to the application context, so getAppContext keeps no
        // finished instance of this activity alive.
        appContext = getApplicationContext();
        // Runs after acName is final; a failed load leaves keysJson null but the screen still
        // opens.
        loadKeys(acName);
        sdkInt= Build.VERSION.SDK_INT;
        manufacturer=Build.MANUFACTURER;
        // The HTC branch applies only below API 23. A failure is logged and htcIrApi may stay
        // null, which transmit's HTC branch then catches on each send.
        if("HTC".equals(manufacturer) && sdkInt<Build.VERSION_CODES.M){
            try{
                htcIrApi=HtcIrApi.getInstance(this.getApplicationContext());
                htcIrApi.start();
            }catch(Exception e){
                Log.e("IR", "Error HTC IR API 19.");
            }
        }
        else if((manufacturer.equalsIgnoreCase("lge") && Build.VERSION.SDK_INT<Build.VERSION_CODES.M && !lgIrSt) || lgIrSt2){
           irBlasterManager=null;
            // irBlasterReady turns true only later, through irListener.onBlasterReady.
            if (IrBlasterManager.ensureQuickSetAvailable(this)) {
                irBlasterManager = IrBlasterManager.create(this, irListener);
            }
            if (irBlasterManager == null) {
                Log.e("IR", "No IR Blaster in this device");
                // Returning here skips initViews and applyLayoutParams, so the key buttons get no
                // listeners and keep the layout's own sizes.
                return;
            }

        }
        else {
            if(sdkInt>=Build.VERSION_CODES.KITKAT){
                // On API 19 and up the consumer IR service is fetched. hasIrEmitter stays false if
                // the service is absent, which routes transmit to the reflective fallback.
                irManager = (ConsumerIrManager)getSystemService(CONSUMER_IR_SERVICE);
                if (irManager != null) {
                    hasIrEmitter = irManager.hasIrEmitter();
                }
                if (!hasIrEmitter) {
                    getApplicationContext();
                    new StringBuilder().append("API: ").append(String.valueOf(sdkInt)).append(", O.S: Android 4.4.2 or higher.\nMaybe your phone or tablet has not IR emitter.Visit the support website.");
                }
            }
            releaseVersion=Build.VERSION.RELEASE;
            boolean irSt = prefs.getBoolean("IRst",false);
            // Only 4.4.3, 4.4.4 and API 21 or later can turn on scaling. Earlier KitKat releases
            // and lower levels keep scaleIr false.
            if (releaseVersion.equals("4.4.3") || releaseVersion.equals("4.4.4") || sdkInt>=Build.VERSION_CODES.LOLLIPOP) {
                if(irSt){
                    scaleIr=false;
                }else{
                    scaleIr=true;
                }

            }
        }
        // initViews must come before applyLayoutParams, which sizes the views it binds.
        initViews();
        applyLayoutParams();

    }
}
