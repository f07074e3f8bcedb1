/*
 * Runs the screen where a user cuts a subject out of an image with auto, erase, restore, lasso and
 * zoom tools, then hands back a feathered cutout. onCreate binds the views, picks the first
 * checkerboard background and calls loadSourceImage, which takes AppState.bitmapTwo and resizes it
 * on a worker thread behind a modal dialog. setupCanvas then builds the EraserView, a green-tinted
 * restore preview and a brush cursor from sourceBitmap and overlayBitmap. onClick routes each tool
 * press through selectTool and gives the EraserView a mode number. Saving scales and crops the
 * EraserView result, masks it with overlayBitmap and feathers it through composeResult,
 * buildBlurredMasks, shrinkInward and growOutward before storing it in AppState.bitmapOne.
 */
package com.galririo.saree.photosuit.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;
import com.galririo.saree.photosuit.editor.Utils.BrushCursorView;
import com.galririo.saree.photosuit.editor.Utils.EraserView;
import com.galririo.saree.photosuit.editor.Utils.ZoomTouchListener;
import com.galririo.saree.photosuit.editor.state.AppState;

public class SareeEraserActivity extends Activity implements View.OnClickListener {

	/**
	 * Circle-shaped copy of the current background tile, replaced each time changeBackground moves
	 * to the next background.
	 */
	public static Bitmap backgroundBitmap;

	ImageButton undoButton, redoButton;
	private ImageButton upButton,backButton, saveButton, bgButton, brushButton;
	ImageButton autoButton, eraseButton,zoomButton, restoreButton, lassoButton;
	RelativeLayout autoBtnLayout,eraseBtnLayout,zoomBtnLayout,restoreBtnLayout,lassoBtnLayout;
	RelativeLayout insideCutLayout,outsideCutLayout;
	private SeekBar eraseOffsetSeekBar, autoOffsetSeekBar, lassoOffsetSeekBar, radiusSeekBar, thresholdSeekBar ;
	private RelativeLayout mainLayout, downLayout;
	RelativeLayout upButtonsLayout, downButtonsLayout;
	RelativeLayout offsetSeekbarLayout;
	private LinearLayout offsetSeekLayout,thresholdSeekLayout,lassoCutLayout;

	/**
	 * Tool button layouts in a fixed order: 0 auto, 1 erase, 2 restore, 3 lasso, 4 zoom;
	 * selectTool relies on the same index matching in modeHighlightLayouts.
	 */
	private View [] modeButtonLayouts = new View[5];
	/**
	 * Highlight row for the same five tools, in the same index order as modeButtonLayouts, so
	 * index i in both arrays is one tool.
	 */
	private View [] modeHighlightLayouts = new View[5];


	/**
	 * Position 1 to 6 in the background cycle of changeBackground; onCreate resets it to 1 before
	 * the first background is shown.
	 */
	public static int backgroundIndex=6;

	RelativeLayout seekContainerLayout;
	SharedPreferences prefs;
	private Animation slideUpAnimation, slideDownAnimation;
	Animation scaleAnimation;
	RelativeLayout arrowUpLayout,autoHintLayout,restoreHintLayout,eraseHintLayout,descLayout,lassoHintLayout,zoomHintLayout;
	LinearLayout instructionLayout;
	RelativeLayout instruction1Layout, instruction2Layout;


	EraserView eraserView;
	private BrushCursorView shaderView;
	Bitmap overlayBitmap;
	Bitmap sourceBitmap = null;
	/**
	 * Working bitmap of the save path; it is reassigned at each scaling, cropping and masking
	 * step, and onDestroy recycles whatever it holds last.
	 */
	public static Bitmap resultBitmap;
	/**
	 * Starts true but onCreate clears it before any check in that method, so every tutorial branch
	 * depends on something setting it back to true.
	 */
	boolean tutorialMode = true;

	// INFO TEXT

	private TextView headerText, descText;
	TextView undoText, redoText;

	private ImageView backgroundImage,maskImage;

	int screenWidth,canvasHeight;
	boolean loadingImage = false;
	Bundle extras;
	/**
	 * Pixel size the imported image is fitted to; the save path scales the final cutout back to
	 * exactly this size.
	 */
	public static int screenHeightImage, screenWidthImage;
	Typeface typeface;
	/**
	 * Repeating shader built from the overlay alone in createPreviewShader, without the green
	 * tint.
	 */
	public static BitmapShader patternShader;

	private int stickerId=0;

	@Override
	public void onBackPressed() {
		// Chooses the device-default dialog theme on ICE_CREAM_SANDWICH and newer, and the older
		// plain dialog theme below it.
		int style;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			style  = android.R.style.Theme_DeviceDefault_Dialog;
		} else {
			style  = android.R.style.Theme_Dialog;
		}

		// During the tutorial, back offers to skip the tutorial or continue; "continue" has no
		// listener, so it only closes the dialog.
		if(tutorialMode) {
			AlertDialog alertDialog = new AlertDialog.Builder(this, style)
					.setTitle(getResources().getString(R.string.tut_ext_title))
					.setIcon(R.drawable.bottombar)
					.setMessage(getResources().getString(R.string.tut_ext_msg))
					.setPositiveButton(getResources().getString(R.string.skip),new TutorialDismissListener(this)
					)
					.setNegativeButton(getResources().getString(R.string.cont), null)
					.create();
			alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			alertDialog.show();
		}else{
			// The exit confirmation places "yes" on the negative button and "no" on the positive
			// one, so each label keeps its own listener even though the button roles are swapped.
			AlertDialog alertDialog = new AlertDialog.Builder(this, style)
					.setTitle(getResources().getString(R.string.alert))
					.setIcon(R.drawable.bottombar)
					.setMessage(getResources().getString(R.string.exit_cut_page))
					.setNegativeButton(getResources().getString(R.string.yes),new EraserFinishListener(this))
					.setPositiveButton(getResources().getString(R.string.no),new DialogCancelListener(this))
					.create();
			alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {

		// Until an image has been imported and setupCanvas has created eraserView, every button
		// except back only shows a warning, because each case below uses eraserView.
		if(eraserView == null && v.getId()!=R.id.btn_back){
			Toast.makeText(this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
			return;
		}

		switch(v.getId()){

		case R.id.btn_up:
			toggleBottomBar(true);
			break;

		case R.id.rel_down:
			toggleBottomBar(false);
			break;

		// Each tool answers to three views: the icon, its wrapper layout and the highlight row
		// view ending in lay1.
		case R.id.auto_btn:
		case R.id.auto_btn_rel:
		case R.id.auto_btn_lay1:
			selectTool(R.id.auto_btn_lay);
			eraserView.setTouchEnabled(true);
			mainLayout.setOnTouchListener(null);

			// Mode numbers used in this switch: 0 zoom, 1 erase, 2 auto, 3 lasso, 4 restore.
			eraserView.setMode(2);
			eraserView.invalidate();
			// A press from the highlight row leaves the bottom bar as it is, while a press from
			// the bar itself closes it.
			if(v.getId()!=R.id.auto_btn_lay1) {
				toggleBottomBar(false);
			}
			if(tutorialMode) {
				autoHintLayout.setVisibility(View.GONE);
				autoHintLayout.clearAnimation();
				descText.setText(getResources().getString(R.string.target_drag));
				descLayout.setVisibility(View.VISIBLE);
				descLayout.startAnimation(scaleAnimation);

				// Only the auto step hides the instruction panel, so it stays visible through the
				// other tool hints.
				instructionLayout.setVisibility(View.GONE);
				autoBtnLayout.clearAnimation();
			}

			break;

		case R.id.erase_btn:
		case R.id.erase_btn_rel:
		case R.id.erase_btn_lay1:
			selectTool(R.id.erase_btn_lay);
			eraserView.setTouchEnabled(true);
			mainLayout.setOnTouchListener(null);

			eraserView.setMode(1);
			eraserView.invalidate();

			if(v.getId()!=R.id.erase_btn_lay1) {
				toggleBottomBar(false);
			}
			if(tutorialMode) {
				eraseHintLayout.setVisibility(View.GONE);
				eraseHintLayout.clearAnimation();
				descText.setText(getResources().getString(R.string.drag_color));
				descLayout.setVisibility(View.VISIBLE);
				descLayout.startAnimation(scaleAnimation);

				eraseBtnLayout.clearAnimation();
			}


			break;
		case R.id.restore_btn:
		case R.id.restore_btn_rel:
		case R.id.restore_btn_lay1:
			selectTool(R.id.restore_btn_lay);
			eraserView.setTouchEnabled(true);
			mainLayout.setOnTouchListener(null);

			eraserView.setMode(4);
			eraserView.invalidate();
			if(v.getId()!=R.id.restore_btn_lay1) {
				toggleBottomBar(false);
			}
			if(tutorialMode) {
				restoreHintLayout.setVisibility(View.GONE);
				restoreHintLayout.clearAnimation();
				descText.setText(getResources().getString(R.string.drag_bw));
				descLayout.setVisibility(View.VISIBLE);
				descLayout.startAnimation(scaleAnimation);

				restoreBtnLayout.clearAnimation();
			}



			break;

		// Zoom turns off drawing on the EraserView and hands touches to a new ZoomTouchListener on
		// mainLayout; every drawing tool clears that listener again.
		case R.id.zoom_btn_lay1:
		case R.id.zoom_btn_rel:
		case R.id.zoom_btn:
			eraserView.setTouchEnabled(false);
			ZoomTouchListener zoomTouchListener =new ZoomTouchListener();
			mainLayout.setOnTouchListener(zoomTouchListener);
			// selectTool runs after the listener swap; for the zoom layout it skips passing the
			// scale, since the scale is still changing while zoom is active.
			selectTool(R.id.zoom_btn_lay);
			eraserView.setMode(0);
			eraserView.invalidate();
			if(v.getId()!=R.id.zoom_btn_lay1) {
				toggleBottomBar(false);
			}
			if(tutorialMode){
				zoomHintLayout.setVisibility(View.GONE);
				zoomHintLayout.clearAnimation();
				descText.setText(getResources().getString(R.string.zoom_pinch));
				descLayout.setVisibility(View.VISIBLE);
				descLayout.startAnimation(scaleAnimation);

				zoomBtnLayout.clearAnimation();

				zoomTouchListener.setTutorialListener(new TutorialDialogListener(this));
			}

			break;

		case R.id.lasso_btn_lay1:
		case R.id.lasso_btn_rel:
		case R.id.lasso_btn:
			// The lasso case, like inside and outside cut, shows the offset seek bar panel that
			// the other tools leave alone.
			offsetSeekbarLayout.setVisibility(View.VISIBLE);
			selectTool(R.id.lasso_btn_lay);
			eraserView.setTouchEnabled(true);
			mainLayout.setOnTouchListener(null);

			eraserView.setMode(3);
			eraserView.invalidate();
			if(v.getId()!=R.id.lasso_btn_lay1) {
				toggleBottomBar(false);
			}
			if(tutorialMode) {
				lassoHintLayout.setVisibility(View.GONE);
				lassoHintLayout.clearAnimation();
				descText.setText(getResources().getString(R.string.draw_lasso));
				descLayout.setVisibility(View.VISIBLE);
				descLayout.startAnimation(scaleAnimation);

				lassoBtnLayout.clearAnimation();
			}

			break;

		// Sets whether the lasso keeps the inside or the outside of the drawn shape, and stops the
		// hint animation on both choices.
		case R.id.inside_cut_lay:
			offsetSeekbarLayout.setVisibility(View.VISIBLE);
			eraserView.setInsideCut(true);
			insideCutLayout.clearAnimation();
			outsideCutLayout.clearAnimation();
			break;

		case R.id.outside_cut_lay:
			offsetSeekbarLayout.setVisibility(View.VISIBLE);
			eraserView.setInsideCut(false);
			insideCutLayout.clearAnimation();
			outsideCutLayout.clearAnimation();
			break;

		case R.id.btn_redo:

			// Redo runs on a worker thread behind a dialog the user can't cancel; the task
			// receives the dialog so it can close it when the work ends.
			final ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing)+"...", true);
			redoDialog.setCancelable(false);
			Thread thread = new Thread(new EraserRedoTask(this, redoDialog));
			thread.start();
			break;

		case R.id.btn_undo:

			// Undo uses the same pattern as redo: a dialog that can't be cancelled plus a worker
			// thread that is given the dialog.
			final ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing)+"...", true);
			undoDialog.setCancelable(false);
			Thread thd = new Thread(new EraserUndoTask(this, undoDialog));
			thd.start();
			break;


		case R.id.save_image_btn:

			// A null result skips all processing and only finishes, which leaves
			// AppState.bitmapOne unchanged and sets no result code.
			resultBitmap = eraserView.getFinalBitmap();

			if(resultBitmap!=null) {

				try {

					// Same 42 dp margin that createPreviewShader adds on each side, so the crop
					// below removes exactly that border; at a density of 2 this is 84 px.
					int padding = BitmapUtils.dpToPx(SareeEraserActivity.this, 42);

					// Scale to the padded canvas size, then crop the padding away
					resultBitmap = BitmapUtils.scaleToFit(resultBitmap, screenWidthImage + padding + padding,
							screenHeightImage + padding + padding);
					// Example with 84 px padding and a 720 x 960 image: if scaleToFit returns 888
					// x 1128, cropping 84 from each side leaves 720 x 960.
					resultBitmap = Bitmap.createBitmap(resultBitmap, padding, padding,
							resultBitmap.getWidth() - padding * 2, resultBitmap.getHeight() - padding * 2);

					// Forces the exact image size even if scaleToFit kept a different aspect
					// ratio, so the mask step gets a bitmap matching the overlay's intended size.
					resultBitmap = Bitmap.createScaledBitmap(resultBitmap, screenWidthImage, screenHeightImage, true);

					// Masks the scaled cutout with overlayBitmap before feathering; composeResult
					// later rescales overlayBitmap to this bitmap's size.
					resultBitmap = BitmapUtils.applyMask(overlayBitmap, resultBitmap);

					// Feather the cutout edges with blurred alpha masks; null means feathering failed
					Bitmap feathered = composeResult(resultBitmap, 1);
					if (feathered == null) throw new IllegalStateException("Feathering the cutout failed");
					// AppState.bitmapOne gets the new bitmap from composeResult, a separate object
					// from resultBitmap, so the recycle of resultBitmap in onDestroy leaves it
					// usable.
					AppState.bitmapOne = feathered;

					// The cutout is handed back through AppState.bitmapOne; the result carries
					// no Intent data.
					setResult(RESULT_OK);
					finish();

				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(this, getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
				}
			}else{
				finish();
			}
			break;

		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.btn_brush:

			if (eraserView == null)
				return;

			// Toggles the brush between circle and square; the button shows the square icon after
			// switching to square and the circle icon after switching to circle.
			if (eraserView.isCircleBrush()) {
				eraserView.setCircleBrush(false);
				eraserView.invalidate();
				brushButton.setBackgroundResource(R.drawable.ic_square);

			} else {
				eraserView.setCircleBrush(true);
				brushButton.setBackgroundResource(R.drawable.ic_circle);
				eraserView.invalidate();
			}
			break;

		case R.id.btn_bg:

			// Moves the checkerboard behind the image to the next of six tiles.
			changeBackground();
			break;
		}


	}


	/**
	 * NewApi is suppressed because setupCanvas later calls setScaleX and setScaleY on mainLayout.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Animations and the font are loaded after setContentView and before bindViews, and
		// bindViews must run before the typeface loop, since that loop reads views bound from this
		// layout.
		setContentView(R.layout.activity_eraser);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_anim);


		typeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");

		bindViews();
		TextView view = (TextView)findViewById(R.id.headertext); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_offset); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_offset1); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_offset2); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_radius); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_threshold); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_inside); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_outside); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_erase); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_auto); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_lasso); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_restore); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_zoom); view.setTypeface(typeface);

		view = (TextView)findViewById(R.id.txt_erase1); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_auto1); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_lasso1); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_restore1); view.setTypeface(typeface);
		view = (TextView)findViewById(R.id.txt_zoom1); view.setTypeface(typeface);



		// prefs is opened here but never read in this file.
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

		tutorialMode = false;

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
		// Canvas height is the screen height minus 120 dp of toolbar space; the tiled background
		// and both preview images are sized to screenWidth by this height.
		canvasHeight = screenHeight - BitmapUtils.dpToPx(SareeEraserActivity.this, 120);

		// Resets the static cycle position to 1 to match the tbg tile set just below, whatever
		// value an earlier instance left behind.
		backgroundIndex =1;
		backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this,
						R.drawable.tbg, screenWidth, canvasHeight));
		backgroundBitmap = BitmapUtils.createCircleImage(this, R.drawable.tbg);

		extras = getIntent().getExtras();
		// STICKERID defaults to 0 when absent and is shown in a toast when extras exist.
		if (extras != null) {
			stickerId = extras.getInt("STICKERID", 0);
			Toast.makeText(this, "STICKERID " + stickerId, Toast.LENGTH_SHORT).show();
		}

		// Starts the asynchronous import; the tutorial block below runs right away, without
		// waiting for the image to load.
		loadSourceImage();

		if (tutorialMode) {
			upButtonsLayout.setVisibility(View.GONE);
			downButtonsLayout.setVisibility(View.VISIBLE);
			arrowUpLayout.setVisibility(View.VISIBLE);
			arrowUpLayout.startAnimation(scaleAnimation);


			// While the tutorial is on, every tool button, its highlight view, back and save start
			// disabled.
			autoButton.setEnabled(false);
			eraseButton.setEnabled(false);
			restoreButton.setEnabled(false);
			lassoButton.setEnabled(false);
			zoomButton.setEnabled(false);
			upButtonsLayout.setEnabled(false);
			backButton.setEnabled(false);
			saveButton.setEnabled(false);

			findViewById(R.id.erase_btn_lay1).setEnabled(false);
			findViewById(R.id.auto_btn_lay1).setEnabled(false);
			findViewById(R.id.lasso_btn_lay1).setEnabled(false);
			findViewById(R.id.restore_btn_lay1).setEnabled(false);
			findViewById(R.id.zoom_btn_lay1).setEnabled(false);

		}

	}

	/**
	 * Frees the bitmaps and closes any progress dialog of the EraserView before the window goes
	 * away.
	 */
	@Override
	protected void onDestroy() {

		// setupCanvas has already recycled sourceBitmap after handing it over; this block also
		// covers a destroy before the import finishes.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
		try {
			// The dialog is dismissed only when the activity is not finishing; if the import never
			// created eraserView, the NullPointerException is caught and logged.
			if (!this.isFinishing()) {
				if (eraserView.progressDialog != null
						&& eraserView.progressDialog.isShowing()) {
					eraserView.progressDialog.dismiss();

				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Looks up every view, attaches this activity as click listener and wires the seek bars;
	 * onCreate calls it once, before any other method uses these fields.
	 */
	private void bindViews() {

		arrowUpLayout = (RelativeLayout) findViewById(R.id.rel_arrow_up);
		autoHintLayout = (RelativeLayout) findViewById(R.id.rel_auto);
		eraseHintLayout = (RelativeLayout) findViewById(R.id.rel_color);
		restoreHintLayout = (RelativeLayout) findViewById(R.id.rel_bw);
		lassoHintLayout = (RelativeLayout) findViewById(R.id.rel_lasso);
		zoomHintLayout = (RelativeLayout) findViewById(R.id.rel_zoom);
		descLayout = (RelativeLayout) findViewById(R.id.rel_desc);

		instructionLayout = (LinearLayout) findViewById(R.id.rel_instr);
		instruction1Layout = (RelativeLayout) findViewById(R.id.rel_instr1);
		instruction2Layout = (RelativeLayout) findViewById(R.id.rel_instr2);

		offsetSeekbarLayout = (RelativeLayout) findViewById(R.id.offset_seekbar_lay);

		seekContainerLayout= (RelativeLayout) findViewById(R.id.rel_seek_container);

		autoBtnLayout = (RelativeLayout) findViewById(R.id.auto_btn_rel);
		eraseBtnLayout = (RelativeLayout) findViewById(R.id.erase_btn_rel);
		restoreBtnLayout = (RelativeLayout) findViewById(R.id.restore_btn_rel);
		lassoBtnLayout= (RelativeLayout) findViewById(R.id.lasso_btn_rel);
		zoomBtnLayout = (RelativeLayout) findViewById(R.id.zoom_btn_rel);

		headerText = (TextView) findViewById(R.id.headertext);
		descText = (TextView) findViewById(R.id.txt_desc);

		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		thresholdSeekLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
		offsetSeekLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
		lassoCutLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);

		insideCutLayout= (RelativeLayout) findViewById(R.id.inside_cut_lay);
		outsideCutLayout= (RelativeLayout) findViewById(R.id.outside_cut_lay);


		undoButton = (ImageButton) findViewById(R.id.btn_undo);
		redoButton = (ImageButton) findViewById(R.id.btn_redo);
		upButton = (ImageButton) findViewById(R.id.btn_up);
		upButtonsLayout = (RelativeLayout) findViewById(R.id.rel_up_btns);
		downButtonsLayout = (RelativeLayout) findViewById(R.id.rel_down_btns);

		downLayout = (RelativeLayout) findViewById(R.id.rel_down);
		autoButton = (ImageButton) findViewById(R.id.auto_btn);
		eraseButton = (ImageButton) findViewById(R.id.erase_btn);
		restoreButton = (ImageButton) findViewById(R.id.restore_btn);
		lassoButton = (ImageButton) findViewById(R.id.lasso_btn);
		zoomButton = (ImageButton) findViewById(R.id.zoom_btn);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		saveButton = (ImageButton) findViewById(R.id.save_image_btn);
		bgButton = (ImageButton) findViewById(R.id.btn_bg);
		brushButton = (ImageButton) findViewById(R.id.btn_brush);

		backgroundImage = (ImageView) findViewById(R.id.tbg_img);

		undoText = (TextView) findViewById(R.id.txt_undo);
		redoText = (TextView) findViewById(R.id.txt_redo);

		upButton.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		// Undo and redo start disabled; nothing in this file enables them again.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);

		saveButton.setOnClickListener(this);
		bgButton.setOnClickListener(this);

		eraseButton.setOnClickListener(this);
		autoButton.setOnClickListener(this);
		lassoButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		insideCutLayout.setOnClickListener(this);
		outsideCutLayout.setOnClickListener(this);



		// Filled in the index order that selectTool relies on for pairing each tool with its
		// highlight view.
		modeButtonLayouts[0] = findViewById(R.id.auto_btn_lay);
		modeButtonLayouts[1] = findViewById(R.id.erase_btn_lay);
		modeButtonLayouts[2] = findViewById(R.id.restore_btn_lay);
		modeButtonLayouts[3] = findViewById(R.id.lasso_btn_lay);
		modeButtonLayouts[4] = findViewById(R.id.zoom_btn_lay);

		modeHighlightLayouts[0] = findViewById(R.id.auto_btn_lay1);
		modeHighlightLayouts[1] = findViewById(R.id.erase_btn_lay1);
		modeHighlightLayouts[2] = findViewById(R.id.restore_btn_lay1);
		modeHighlightLayouts[3] = findViewById(R.id.lasso_btn_lay1);
		modeHighlightLayouts[4] = findViewById(R.id.zoom_btn_lay1);


		eraseOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
		autoOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
		lassoOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar2);

		// One listener instance serves all three offset bars, so it must tell them apart from the
		// SeekBar it receives.
		OffsetSeekListener offsetSeek = new OffsetSeekListener(this);

		eraseOffsetSeekBar.setOnSeekBarChangeListener(offsetSeek);
		autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeek);
		lassoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeek);


		radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
		radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));

		thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
		thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
	}

	/**
	 * Builds the drawing stack once sourceBitmap, overlayBitmap and the static image size are all
	 * set, because createPreviewShader reads all three.
	 */
	final void setupCanvas() {
		eraserView = new EraserView(this);

		maskImage = new ImageView(this);

		eraserView.setImageBitmap(sourceBitmap);
		maskImage.setImageBitmap(createPreviewShader(sourceBitmap));

		// Starts in mode 0 with touch off, so nothing can be drawn until a tool is chosen.
		eraserView.setTouchEnabled(false);
		eraserView.setMode(0);
		eraserView.invalidate();

		// selectTool writes getOffset() plus 150 into these bars, so 225 matches what it would
		// show for an offset of 75.
		eraseOffsetSeekBar.setProgress(225);
		radiusSeekBar.setProgress(18);
		thresholdSeekBar.setProgress(20);

		RelativeLayout mainRel = (RelativeLayout) findViewById(R.id.main_rel_parent);
		LayoutParams params = (LayoutParams) mainRel.getLayoutParams();

		// The brush cursor is added to the outer parent rather than mainLayout, so the zoom scale
		// applied to mainLayout does not enlarge it.
		shaderView = new BrushCursorView(this);
		shaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mainRel.addView(shaderView);
		eraserView.setShaderView(shaderView);

		// Clearing mainLayout and resetting its scale to 1 makes a repeated call start unzoomed,
		// with no old views left.
		mainLayout.removeAllViews();
		mainLayout.setScaleX(1.0f);
		mainLayout.setScaleY(1.0f);

		// maskImage is added first so it sits beneath the EraserView; it stays hidden until
		// selectTool picks restore.
		mainLayout.addView(maskImage);

		mainLayout.addView(eraserView);

		mainRel.setLayoutParams(params);
		eraserView.invalidate();

		maskImage.setVisibility(View.GONE);

		eraserView.setUndoRedoListener(new EraserHistoryStateListener(this));

		// sourceBitmap is recycled as soon as both the EraserView and the preview have been built
		// from it, so later code here must not draw it again.
		sourceBitmap.recycle();
		// The action listener depends on tutorialMode at this moment; changing the mode later does
		// not swap listeners.
		if (tutorialMode) {
			eraserView.setActionListener(new TutorialToolbarListener (this));
		}else {
			eraserView.setActionListener(new EditingToolbarListener (this));
		}
	}

	/**
	 * Shows a modal import dialog and resizes the source image on a worker thread; the dismiss
	 * listener reacts when that dialog closes.
	 */
	private void loadSourceImage() {

		// Takes the shared bitmap from AppState; the field is recycled later in setupCanvas.
		sourceBitmap = AppState.bitmapTwo;
		final ProgressDialog progressDialog = ProgressDialog.show(
				this,
				"",
				getResources().getString(R.string.importing_image),
				true);
		progressDialog.setCancelable(false);

		loadingImage = false;

		Thread thread = new Thread(new EraserImageResizeTask(this, progressDialog));

		thread.start();
		progressDialog
				.setOnDismissListener(new EraserDismissListener(this));
	}

	/**
	 * Cycles the background 1 to 6 and back to 1; each step shows the new tile, puts the next tile
	 * on the button as a preview and stores a circle copy of the tile now shown.
	 */
	private void changeBackground(){

		if (backgroundIndex == 1) {
			backgroundIndex = 2;
			// Clearing the image first lets the ImageView drop the old tiled bitmap before the new
			// one is created; a cycle value outside 1 to 6 changes nothing.
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg1, screenWidth, canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg2);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg1);
		} else if (backgroundIndex == 2) {
			backgroundIndex = 3;
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg2, screenWidth,canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg3);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg2);
		} else if (backgroundIndex == 3) {
			backgroundIndex = 4;
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg3, screenWidth, canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg4);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg3);
		} else if (backgroundIndex == 4) {
			backgroundIndex = 5;
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg4, screenWidth, canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg5);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg4);
		} else if (backgroundIndex == 5) {
			backgroundIndex = 6;
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg5, screenWidth, canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg5);
		} else if (backgroundIndex == 6) {
			backgroundIndex = 1;
			backgroundImage.setImageBitmap(null);
			backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg, screenWidth, canvasHeight));
			bgButton.setBackgroundResource(R.drawable.tbg1);
			backgroundBitmap = BitmapUtils.createCircleImage(this,R.drawable.tbg);
		}
	}

	/**
	 * Lets code running off the main thread trigger the mode animation; runOnUiThread runs the
	 * task at once when already on the UI thread.
	 */
	final void updateUiAsync(final int mode) {
		runOnUiThread(new EraserModeAnimationRunnable(this, mode));
	}


	/**
	 * Shrinks the content by padding on every side and centres it, so edges move inward; with a
	 * 720 px width and padding 1 it is scaled to 718 and drawn at x 1, leaving a transparent 1 px
	 * border. A padding of half the width or more makes the scaled size zero or less, and
	 * createScaledBitmap throws.
	 */
	public Bitmap shrinkInward(Bitmap sourceBitmap, int padding) {

		Bitmap expandedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Bitmap targetBitmap = Bitmap.createScaledBitmap(sourceBitmap,
				sourceBitmap.getWidth() - padding * 2, sourceBitmap.getHeight()
				- padding * 2, true);

		Canvas canvas = new Canvas();
		canvas.setBitmap(expandedBitmap);
		canvas.drawBitmap(targetBitmap, padding, padding, null);

		return expandedBitmap;
	}

	/**
	 * Feathers the masked cutout: the image is cut by a blurred mask grown outward, then that
	 * result is cut again by a blurred mask shrunk inward, leaving soft edges; it returns null on
	 * any exception or out-of-memory error.
	 */
	@SuppressLint("NewApi")
	private Bitmap composeResult(Bitmap maskedSourceBitmap, int padding) {
		try{

			Bitmap expandedMaskedSource = Bitmap.createBitmap(
					maskedSourceBitmap.getWidth(), maskedSourceBitmap.getHeight(),
					maskedSourceBitmap.getConfig());
			Paint paint;

			// Replaces overlayBitmap with a copy at the cutout's size; later uses of the field see
			// this scaled version.
			overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
					maskedSourceBitmap.getWidth(), maskedSourceBitmap.getHeight(), false);

			// Index 0 is the shrunk blurred mask and index 1 the grown one.
			Bitmap[] compositeMask = buildBlurredMasks(maskedSourceBitmap, padding);

			Canvas canvas = new Canvas();

			canvas.setBitmap(expandedMaskedSource);
			paint = new Paint();
			paint.setAntiAlias(true);

			// SRC_IN keeps the pixels of the second bitmap only where the first already has alpha,
			// scaled by that alpha.
			canvas.drawBitmap(compositeMask[1], 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// Draws the resultBitmap field; in the save path it is the same bitmap that is passed
			// in as maskedSourceBitmap.
			canvas.drawBitmap(resultBitmap, 0, 0, paint);

			Bitmap clippedOverlay = Bitmap.createBitmap(
					maskedSourceBitmap.getWidth(), maskedSourceBitmap.getHeight(),
					maskedSourceBitmap.getConfig());

			canvas = new Canvas();
			canvas.setBitmap(clippedOverlay);

			paint = new Paint();
			paint.setAntiAlias(true);

			// The second pass narrows the cut to the shrunk mask, so the result edge is the
			// tighter and softer of the two masks.
			canvas.drawBitmap(compositeMask[0], 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(expandedMaskedSource, 0, 0, paint);

			// Both masks are recycled only on success; if an error is thrown first, they are left
			// to the garbage collector.
			compositeMask[0].recycle();
			compositeMask[1].recycle();
			return clippedOverlay;
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Slides the tool bar up only when it is hidden and down only when it is visible, so a
	 * repeated press does not restart the animation.
	 */
	private void toggleBottomBar(boolean isOn){
		if (isOn) {
			if (upButtonsLayout.getVisibility() != View.VISIBLE) {
				upButtonsLayout.setVisibility(View.VISIBLE);
				upButtonsLayout.startAnimation(slideUpAnimation);
				slideUpAnimation.setAnimationListener(new EraserFadeOutListener(this));
			}

		} else {
			// In tutorial mode the bar can be opened but not closed; sliding down here starts the
			// animation without changing visibility.
			if(!tutorialMode) {
				if (upButtonsLayout.getVisibility() == View.VISIBLE) {
					upButtonsLayout.startAnimation(slideDownAnimation);
					slideDownAnimation.setAnimationListener(new EraserFadeInListener(this));
				}
			}
		}
	}

	/**
	 * Posts an update of the undo or redo button, its text and the progress state to the UI
	 * thread, so worker threads can call it.
	 */
	public void applyPreviewAsync(final TextView text, final int mode,
								  final ImageView target, final int drawableId,
								  final boolean removeProgress) {
		runOnUiThread(new UndoRedoButtonUpdateTask(this,
				target, drawableId, removeProgress, text, mode));
	}

	/**
	 * Returns a copy of the overlay with a translucent green tint over the image area, which
	 * serves as the restore preview, and sets patternShader from the untinted overlay.
	 */
	public Bitmap createPreviewShader(Bitmap sourceBitmap) {

		Bitmap expandedSourceBitmap;
		Canvas canvas;
		Paint paint = new Paint();

		paint.setColor(Color.GREEN);
		// Alpha 80 of 255, so the overlay stays clearly visible under the green.
		paint.setAlpha(80);
		int padding = BitmapUtils.dpToPx(SareeEraserActivity.this, 42);
		// Canvas is the image size plus the 42 dp margin on each side, the same geometry the save
		// path crops away again.
		expandedSourceBitmap = Bitmap.createBitmap(screenWidthImage + padding + padding,
				screenHeightImage + padding + padding, sourceBitmap.getConfig());
		canvas = new Canvas(expandedSourceBitmap);

		canvas.drawColor(0x00000000);
		canvas.drawBitmap(overlayBitmap, padding, padding, null);
		canvas.drawRect(padding, padding, screenWidthImage + padding,
				screenHeightImage + padding, paint);

		// Second canvas of the same size with only the overlay, used for the repeating shader.
		Bitmap patternBitmap = Bitmap.createBitmap(screenWidthImage + padding + padding,
				screenHeightImage + padding + padding, sourceBitmap.getConfig());

				canvas = new Canvas(patternBitmap);

		canvas.drawColor(0x00000000);
		canvas.drawBitmap(overlayBitmap, padding, padding, null);

		// The shader gets a copy of the pattern fitted to the screen canvas and repeats it in both
		// directions.
		patternShader = new BitmapShader(BitmapUtils.scaleToFit(patternBitmap, screenWidth,
				canvasHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		return BitmapUtils.scaleToFit(expandedSourceBitmap, screenWidth,
				canvasHeight);
	}




	/**
	 * Highlights the chosen tool, dims the rest, shows only the settings panel for that tool, sets
	 * the header and shows the restore preview only in restore mode.
	 */
	public void selectTool(int layoutId){
		for(int i=0;i<modeButtonLayouts.length;i++){
			// Each entry is cast to RelativeLayout, so all five tool layouts must be
			// RelativeLayouts or this throws.
			if(modeButtonLayouts[i].getId() == layoutId) {

				((RelativeLayout)modeButtonLayouts[i]).setBackgroundResource(R.drawable.crop_buttons1);
				modeHighlightLayouts[i].setBackgroundResource(R.drawable.crop_buttons1);
			}else{
				((RelativeLayout)modeButtonLayouts[i]).setBackgroundResource(R.drawable.crop_buttons);
				modeHighlightLayouts[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// Offset bars show the offset plus 150; for example an offset of 0 appears as progress
		// 150.
		if(layoutId == R.id.erase_btn_lay) {
			eraseOffsetSeekBar.setProgress(eraserView.getOffset()+150);
			offsetSeekLayout.setVisibility(View.VISIBLE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.erase));
		}
		if(layoutId == R.id.auto_btn_lay) {
			autoOffsetSeekBar.setProgress(eraserView.getOffset()+150);
			offsetSeekLayout.setVisibility(View.GONE);
			thresholdSeekLayout.setVisibility(View.VISIBLE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.auto));
		}
		if(layoutId == R.id.lasso_btn_lay) {
			lassoOffsetSeekBar.setProgress(eraserView.getOffset()+150);
			offsetSeekLayout.setVisibility(View.GONE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.VISIBLE);
			headerText.setText(getResources().getString(R.string.lasso));
		}
		if(layoutId == R.id.restore_btn_lay) {
			// Restore shares the erase offset bar and panel instead of having its own.
			eraseOffsetSeekBar.setProgress(eraserView.getOffset()+150);
			offsetSeekLayout.setVisibility(View.VISIBLE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.restore));
		}

		if(layoutId == R.id.zoom_btn_lay) {
			offsetSeekLayout.setVisibility(View.GONE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.zoom));
		}


		// The green preview appears only for restore; every other tool hides it.
		if(layoutId == R.id.restore_btn_lay){
			maskImage.setVisibility(View.VISIBLE);
		}else{
			maskImage.setVisibility(View.GONE);
		}

		// Any tool other than zoom passes the current zoom scale of mainLayout to the EraserView,
		// so its drawing follows the zoom level set earlier.
		if(layoutId!=R.id.zoom_btn_lay)
			eraserView.setZoomScale(mainLayout.getScaleX());
	}


	/**
	 * Grows the content by padding on every side and crops it back to the original size, so edges
	 * move outward; with a 720 px width and padding 1 it is scaled to 722 and drawn at x -1,
	 * cutting off the outer pixel.
	 */
	public Bitmap growOutward(Bitmap sourceBitmap, int padding) {
		Bitmap expandedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Bitmap targetBitmap = Bitmap.createScaledBitmap(sourceBitmap,
				sourceBitmap.getWidth() + padding * 2, sourceBitmap.getHeight()
				+ padding * 2, true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(expandedBitmap);
		// Drawing at a negative offset centres the enlarged copy and drops its outer padding band.
		canvas.drawBitmap(targetBitmap, -padding, -padding, null);
		return expandedBitmap;
	}

	/**
	 * Builds a soft-edged alpha mask of the bitmap and returns it shrunk inward (index 0) and
	 * grown outward (index 1), both by the blur radius.
	 */
	public Bitmap[] buildBlurredMasks(Bitmap maskBitmap, int outsetBlurRadius) {

		Bitmap blurredMask;
		blurredMask = Bitmap.createBitmap(maskBitmap.getWidth(),
				maskBitmap.getHeight(), maskBitmap.getConfig());

		// extractAlpha keeps only the transparency of each pixel, so the colours of the cutout
		// play no part in the mask.
		Bitmap alphaMask = maskBitmap.extractAlpha();

		Canvas canvas = new Canvas();
		canvas.setBitmap(blurredMask);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// A NORMAL blur with this radius softens the mask edge both inside and outside the shape.
		paint.setMaskFilter(new BlurMaskFilter(outsetBlurRadius,
				BlurMaskFilter.Blur.NORMAL));
		canvas.drawBitmap(alphaMask, 0, 0, paint);

		// The same radius is used as padding for both shifts, so the edge moves in or out by the
		// blur radius.
		return new Bitmap[] { shrinkInward(blurredMask, outsetBlurRadius),
				growOutward(blurredMask, outsetBlurRadius) };
	}
}
