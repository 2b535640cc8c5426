package net.daum.adam.publisher.impl.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 이미지 저장 요청을 처리할 핸들러.
 *
 * <li>{@link net.daum.adam.publisher.impl.download.ImageDownloader#download} 메소드로 이미지를 다운로드한 후 다운로드 완료
 * 또는 실패에 따라서 완료(2) 또는 실패(1) 메시지가 이 핸들러로 전달된다.</li>
 * <li>다운로드가 완료되면 다운로드된 이미지를 다이얼로그에 보여주고 사용자의 결정에 따라서 저장이 수행된다.</li>
 * <li>다이얼로그의 경우 다운로드 시작 시점과 다운로드 완료, 실패 시점의 UI가 달라지게 된다.</li>
 * <li>최대 재시도 횟수는 5번으로 조정되어있다. 실패시 5번까지는 재시도 UI와 메시지를 보여주지만 5번째 이상인 경우에는 재시도 UI를 보여주지 않는다.</li>
 * <li>다이얼로그의 타이틀, 메시지 내용등의 텍스트들은 생성자에 전달되는 {@link Bundle}로 커스텀 할 수 있다.</li>
 */
@SuppressWarnings("deprecation")
final class ImageSaveHandler extends Handler {

	final WeakReference<MraidViewController> controllerRef;
	final Context context;
	final AlertDialog dialog;
	/**
	 * Dialog states for setState. Any other value only disables the save button and leaves the
	 * icon and message unchanged.
	 */
	final static private int STATE_CANCEL = -2;
	final static private int STATE_FAILURE = -1;
	final static int STATE_PROGRESS = 0;
	final static private int STATE_LOADED = 1;
	/** 이미지 뷰 */
	private final ImageView imageView;
	/** 이미지 뷰 부모의 뷰 객체 */
	private FrameLayout container;
	/** 다이얼로그의 이미지 저장 버튼 */
	private final Button saveButton;
	/** 저장이 완료된후 보여줄 메시지 */
	String saveCompleteText = "저장이 완료되었습니다.";
	/** 다운로드 실패시 보여줄 메시지 */
	private String failureText = "이미지 로드에 실패했습니다.\n다시 시도하시겠습니까?";
	/** 다운로드 진행중 메시지 */
	private String progressText = "이미지를 내려받는 중입니다.\n잠시만 기다려주세요.";
	/** 다운로드 취소시 메시지 */
	private String cancelText = "이미지를 내려받을 수 없습니다.";
	/** 대화상자 제목 */
	private String dialogTitle = "이미지 저장하기";
	/** 이미지 저장 버튼 라벨 */
	private String saveButtonLabel = "저장하기";
	/** 이미지 저장 다이얼로그 취소 버튼 라벨 */
	private String cancelButtonLabel = "취소";
	/** 재시도 버튼 라벨 */
	private String retryButtonLabel = "다시받기";
	/** 재시작 회수 */
	int retryCount = 0;
	/** 최대 재시작 회수 */
	private static final int MAX_RETRY = 5;

	/**
	 * 이미지 저장을 위한 대화상자와 저장 기능이 있는 메시지 생성자
	 *
	 * @param controller		광고를 그린 {@code MraidViewController} 객체의 레퍼런스
	 * @param params			다이얼로그 텍스트를 변경할 값들
	 */
	public ImageSaveHandler(final MraidViewController controller, Bundle params) {
		super();

		// The controller must be non-null because the context is read from it at once. After that
		// only a weak reference is kept, so handleMessage and the listeners check whether it was
		// cleared.
		if(controller == null) {
			throw new NullPointerException("MraidViewController cannot be null");
		}

		this.controllerRef = new WeakReference<MraidViewController>(controller);
		this.context = controllerRef.get().getContext();
		if(this.context == null) {
			throw new NullPointerException("Context cannot be null");
		}

		// Each text keeps its default unless the bundle holds a non-null string under the matching
		// key. An empty string still replaces the default.
		if(params != null) {
			if(params.getString("completeMessage") != null) {
				this.saveCompleteText = params.getString("completeMessage");
			}
			if(params.getString("failureMessage") != null) {
				this.failureText = params.getString("failureMessage");
			}
			if(params.getString("progressMessage") != null) {
				this.progressText = params.getString("progressMessage");
			}
			if(params.getString("cancelMessage") != null) {
				this.cancelText = params.getString("cancelMessage");
			}
			if(params.getString("dialogTitle") != null) {
				this.dialogTitle = params.getString("dialogTitle");
			}
			if(params.getString("saveButtonLabel") != null) {
				this.saveButtonLabel = params.getString("saveButtonLabel");
			}
			if(params.getString("cancelButtonLabel") != null) {
				this.cancelButtonLabel = params.getString("cancelButtonLabel");
			}
			if(params.getString("retryButtonLabel") != null) {
				this.retryButtonLabel = params.getString("retryButtonLabel");
			}
		}

		imageView = new ImageView(context);
		// The positive button gets no dialog listener here. Its click behaviour is set later on
		// the button itself, first to retry and then to save.
		dialog = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.stat_sys_download)
				.setTitle(dialogTitle)
				.setMessage(progressText)
				.setView(imageView)
				.setCancelable(true)
				.setOnCancelListener(new CancelListener(this))
				.setPositiveButton(saveButtonLabel, null)
				.setNegativeButton(cancelButtonLabel, new CancelClickListener(this))
				.show();

		// The image view only gets a parent after show() has laid out the dialog.
		container = (FrameLayout)imageView.getParent();
		// BUTTON1 is the deprecated name of the positive button. It stays disabled until a state
		// change enables it.
		saveButton = dialog.getButton(DialogInterface.BUTTON1);
		saveButton.setEnabled(false);
	}

	/**
	 * 이미지 전달 메시지를 처리한다.
	 *
	 * @param msg 이미지 전달 메시지 객체
	 */
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the controller was collected are dropped.
		MraidViewController controller = this.controllerRef.get();
		if(msg.getData() == null || controller == null || this.context == null) {
			return;
		}

		// The uri is kept so that a retry asks for the same address.
		String uri = msg.getData().getString("uri");
		// Messages that arrive after the dialog was dismissed or cancelled are ignored.
		if(this.dialog.isShowing()) {
			switch(msg.what) {
			// 다운로드 실패
			// 재시작 버튼을 활성시킬 수 있도록 상태를 변경
			// 재시작 버튼을 누를 경우에만 재시작 하게 됨
			case 1:
				if (this.dialog.isShowing())
				{
					// Only a retry click raises retryCount. Failures at counts 0 to 4 offer a
					// retry, which allows the first download plus five retries. The sixth failure
					// shows the cancel text with the button disabled.
					if (retryCount < MAX_RETRY) {
						this.setState(STATE_FAILURE);
						saveButton.setOnClickListener(new RetryClickListener(this, uri));
					}
					else {
						this.setState(STATE_CANCEL);
					}
				}
				break;
			// 다운로드 완료
			case 2:
				// A completion message without a Bitmap in obj leaves the dialog in its current
				// state.
				if(msg.obj instanceof Bitmap) {
					this.setState(STATE_LOADED);

					Bitmap bitmap = (Bitmap)msg.obj;
					this.imageView.setImageBitmap(bitmap);
					this.imageView.setAdjustViewBounds(true);
					// 이미지 뷰 상위 레이아웃의 두번째 자식 뷰를 숨긴다
					try {
						// This walks two levels above the container and depends on the alert
						// dialog's own layout. A missing parent is absorbed by the
						// NullPointerException catch.
						ViewGroup parent = (ViewGroup)((ViewGroup)container.getParent()).getParent();
						if(parent.getChildAt(1) != null) {
							parent.getChildAt(1).setVisibility(View.GONE);
						}
					} catch(NullPointerException e) {
					}
					this.imageView.postInvalidate();
					// 이미지 저장 버튼 이벤트 리스너 설정
					saveButton.setOnClickListener(new SaveClickListener(this, bitmap));
				}
				break;
			}
		}
	}

	/**
	 * - 상태 플래그에 따라서 알랏 다이얼로그의 보여질 메시지와 아이콘을 변경한다.
	 * <li>상태값은 PROGRESS, FAILURE, LOADED, CANCEL 의 4가지가 있으며
	 * 각 상태에 따라서 아이콘, 메시지, 버튼 활성화, 버튼 라벨이 변경된다.</li>
	 * - 메시지는 {@link Bundle}으로 받은 값으로 변경 가능하며 따로 default 값이 정해져있다.
	 * - 버튼라벨은 긍정버튼, 취소버튼이 있으며 긍정버튼의 경우 최초는 '저장하기' 실패시는 '다시받기'로 사용된다.
	 *
	 * @param state 변경할 상태값
	 */
	final void setState(int state) {
		// Once the dialog is gone this does nothing, so later calls from listeners have no effect.
		if(this.dialog == null || !this.dialog.isShowing()) {
			return;
		}
		// Every state starts with the button disabled, and only FAILURE and LOADED enable it
		// again. FAILURE sets the retry label and PROGRESS restores the save label. LOADED and
		// CANCEL keep whichever label was last set.
		saveButton.setEnabled(false);
		switch(state) {
		case STATE_CANCEL:
			this.dialog.setIcon(android.R.drawable.ic_dialog_alert);
			this.dialog.setMessage(cancelText);
			break;
		case STATE_FAILURE:
			this.dialog.setIcon(android.R.drawable.ic_dialog_alert);
			this.dialog.setMessage(failureText);
			saveButton.setEnabled(true);
			saveButton.setText(retryButtonLabel);
			break;
		case STATE_PROGRESS:
			this.dialog.setIcon(android.R.drawable.stat_sys_download);
			this.dialog.setMessage(progressText);
			saveButton.setText(saveButtonLabel);
			break;
		case STATE_LOADED:
			this.dialog.setIcon(android.R.drawable.ic_menu_gallery);
			// Clearing the message leaves the dialog with the image alone.
			this.dialog.setMessage(null);
			saveButton.setEnabled(true);
			break;
		}
	}
}
