/*
 * Turns question text with backslash markers into a full HTML page. FormatHtmlQst writes a fixed
 * head of styles and script functions, rewrites the color and spacing markers, then scans for \xz,
 * \tk, \xt, \image and \audio blocks. It passes the text inside each block's braces to the
 * matching private builder. The builders emit controls whose handlers call those script functions
 * by name, so the head and the builders must change together. Answers are embedded in the page and
 * checked by script, which reports through alert, and audio playback needs the host to supply
 * window.external.PlayAudio.
 */
package com.ixleto.yw.util;

import android.graphics.BitmapFactory;

import com.ixleto.yw.ContextData;

/*
 * BBK转换类
 * */
public class BBKUtil {
	
	/*
	 * 格式化HTML题目
	 * */
	public static String FormatHtmlQst(String srctext) {
		StringBuilder retstr = new StringBuilder();
	    retstr.append("<HTML> <HEAD><TITLE> New Document </TITLE><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">")
	    .append("<style>body{font-size: 18px;line-height: 140%;}input{font-size: 24px;}")
	    .append("iframe{position: absolute;z-index: -1;width: 100%;height: 100%;top: 0;left: 0;scrolling: no;}")
	    .append(".kk{position: absolute;top: 0px;left: 0px;width: 300px;height: 300px;display: none;padding: 10px;filter: alpha(opacity=100);}")
	    .append(".bg{position: absolute;z-index: -1;width: 100%;height: 100%;top: 0;left: 0;scrolling: no;background: #eeeeee;}") 
	    .append(".right{color:#00ff00;}.wrong{color:#ff0000;}</style></head><script type=\"text/javascript\">")
	    .append("function doselect(cmb, result) {")
	    .append("if (cmb.selectedIndex == 0) return;")
	    .append("if (cmb.options.length <= result)result = 1;")
	    .append("if (cmb.selectedIndex == result) {")
	                   .append("cmb.className = 'right';")
	                   .append("alert('right');}")
	    .append("else {cmb.className = 'wrong';alert('false');}")
	        .append("}")
	     .append("function doinput(c, result) {")
	                 .append("if (event.keyCode == 13) {checkkey(c, result);}}")
	     
	    .append("function checkkey(c,result){if(c.value==result){c.className = 'right';alert('right');}")
	    .append("else {c.className = 'wrong';alert('false")
	                .append("\u6b63\u786e\u7b54\u6848\u662f\uff1a' + result);}}")
	    .append("function doxt(c,v,keystr){c.value=v;checkkey(c,keystr);c.focus();}") 
	    .append("function PlayAudio(c,audiofile){")
	    	     .append("window.external.PlayAudio(c.id,audiofile);}")
	    .append("function setImgSrc(imgid,imgsrc){")
	                    .append("document.getElementById(imgid).src=imgsrc;}")
	    .append("function showtitle(c,msg){")
	                    .append("c.title=msg;}")
	    .append("function setposition(odiv){")
	    	.append("var e =  window.event;")
	        .append("var mousePos = mousePosition(e);")
	        .append("odiv.style.left=mousePos.x;")
	        .append("odiv.style.top=mousePos.y;")
	        .append("odiv.style.display='block';}")
	    .append("function mousePosition(ev){ ")
	        .append("var divw=300;var divh=300;var dw=window.screen.availWidth;var dh=window.screen.availHeight;")
	        .append("var cx=ev.clientX + document.body.scrollLeft - document.body.clientLeft;")
	        .append("var cy=ev.clientY + document.body.scrollTop  - document.body.clientTop;")
	    	.append("if(cx+divw+20>dw)cx=dw-divw-20;")
	        .append("if(cy+divh+20>dh && cy-divh>0)cy=cy-divh;else ")
	            .append("cy=cy+20;")
	    .append("return { x:cx, y:cy }; } ")
	    .append("function hideme(odiv){odiv.style.display='none';}</script><body oncontextmenu='return false;'>").append("\n");
	        

					
		// Spaced markers are replaced before bare ones so the space after \fem, \ftext or \fess is
		// dropped; the other order would leave it in the page. Newlines become <br> before the
		// scan, so brace contents carry <br> too.
		String s=srctext.replace("\n", "<br>").replace("\\emp", "&nbsp;")
				.replace("\\fem ", "<font color='blue'>").replace("\\ftext ", "</font>")   
				.replace("\\fem", "<font color='blue'>").replace("\\ftext", "</font>")
				.replace("\\fess ", "<font color='red'>").replace("\\fess", "<font color='red'>");
		int i=0;
		// Stopping two characters short of the end keeps substring(i+1,i+3) in range; the tail
		// check below copies whatever is left.
		for(;i<s.length()-2;i++){
			char c=s.charAt(i);
			if(c=='\\'){
				String flag=s.substring(i+1,i+3);
				if(flag.equals("xz")){//单选题
					// A block needs a '{' and then a '}' after the marker. Its name is the flag
					// plus the marker's index, for example xz12, so ids on one page differ. With
					// the loop's i++, scanning resumes just after the closing brace.
					int p=s.indexOf('{',i);
					int p2=s.indexOf('}',p);
					String content=s.substring(p+1,p2);
					retstr.append(DoXZ(content,"xz"+i));
					i=p2;
				}else if(flag.equals("tk")){//\tk{答案;字符数}
					int p=s.indexOf('{',i);
					int p2=s.indexOf('}',p);
					String content=s.substring(p+1,p2);
					retstr.append(DoTK(content,"tk"+i));
					i=p2;
				}else if(flag.equals("xt")){//\xt{答案;备选项;}
					int p=s.indexOf('{',i);
					int p2=s.indexOf('}',p);
					String content=s.substring(p+1,p2);
					retstr.append(DoXT(content,"xt"+i));
					i=p2;
				}else if(flag.equals("im")){//\\image{文件名,line,center}
					if(s.startsWith("image",i+1)){
						int p=s.indexOf('{', i);
						int p2=s.indexOf('}', p);
						retstr.append(DoImage(s.substring(p+1,p2)));
						i=p2;
					}else{
						// Unknown markers are copied as text; i+=2 plus the loop's i++ skips all
						// three characters.
						retstr.append(c).append(flag);
						i+=2;
					}
				}else if(flag.equals("au")){
					if(s.startsWith("audio",i+1)){
						int p=s.indexOf('{', i);
						int p2=s.indexOf('}', p);
						String content=s.substring(p+1,p2);
						retstr.append(DoAudio(content, "au"+i));
						i=p2;
					}else{
						retstr.append(c).append(flag);
						i+=2;
					}
				}else{
					retstr.append(c).append(flag);
					i+=2;
				}
			}else{
				retstr.append(c);
			}
		}
		// i may already be past the end: for ab\tk{x} the block ends at 7, i becomes 8, and
		// nothing is copied.
		if(i<s.length())
			retstr.append(s.substring(i));
		retstr.append("\n");	
		retstr.append("</BODY></HTML>");
		return retstr.toString();	
	}

	/**
	 * Takes k;file:label;file:label..., where k is the 1-based item whose label is the key. Fewer
	 * than two items, or k at or below zero, yields an empty string. For 2;a.png:cat;b.png:dog the
	 * key is dog.
	 */
	private static String DoXT(String text,String name){
        String arr[]=text.split(";");
        if(arr.length<3)return "";
        int k=Integer.parseInt(arr[0]);
        if(k<=0) return "";
        String keystr=arr[k].split(":")[1];
        StringBuilder sb=new StringBuilder();
        // Pressing the mouse on the box shows the pop-up div with the matching id, which hides
        // itself when clicked.
        sb.append("<input type='text' title='\u8bf7\u5355\u51fb\u9f20\u6807\u5de6\u952e' ")
          .append("onmousedown='setposition(div").append(name).append(")' id='")
          .append(name).append("'\">").append("\n");
        sb.append("<div class='kk' id='div").append(name)
          .append("' onclick='hideme(this)'>")
          .append("<iframe frameborder='0' src='about:blank'></iframe>").append("<div class='bg'></div>\n");
        sb.append("<table class='bg' bgcolor='#eeeeee'>\n");
        String path=ContextData.getAppDirctory();
        int m=1;
        // A 2×2 grid shows items 1 to 4. m runs past arr.length into blank cells, so two items
        // fill one row and a fifth item is never shown.
        for(int i=0;i<2;i++){//最多4张图，两行，每行2张
            sb.append("<tr>");
        	for(int j=0;j<2;j++){
        		if(m<arr.length){
        		    String[] item=arr[m].split(":");
        		    String key="";
        		    if(item.length>=2) key=item[1];
                    // Clicking a picture runs doxt, which writes its label into the box and checks
                    // it against the key. An item without a colon gives an empty label.
                    sb.append("<td align='center'><img width=100 height=100 onclick=\"doxt(")
                      .append(name).append(",'").append(key).append("','").append(keystr)
                      .append("');\" src='").append(path).append("\\").append(item[0])
                      .append("'><br>").append(key).append("</td>").append("\n");
        		}else{
        			sb.append("<td>&nbsp;</td>");
        		}
        		m++;
        	}
            sb.append("</tr>\n");
        }
        sb.append("</table>\n")
          .append("</div>\n");
        return sb.toString();
	}
	/*
	 * 产生单选题
	 * */
	private static String DoXZ(String text,String name){
		String arr[]=text.split(";");
		if(arr.length<3) return "";
		int k=Integer.parseInt(arr[0]);
		if(k<=0) return "";
		
        StringBuilder sb=new StringBuilder();
        // The blank first option gives each real option its arr index, so selectedIndex compares
        // directly with k: for 2;red;blue, choosing blue (index 2) is right. Fewer than two
        // options, or k at or below zero, returned empty above.
        sb.append("<SELECT NAME=\""+name+"\" style='font-size:24px;' onchange=\"doselect(this,"+k+")\">\n"+"<OPTION></OPTION >\n");
        for(int i=1;i<arr.length;i++){
        	sb.append("<OPTION>"+arr[i]+"</OPTION >\n");
        }
        sb.append("</SELECT>");
		return sb.toString();
	}
	/**
	 * Input is answer;size, with size defaulting to 10. The answer is checked against the typed
	 * text when Enter (key code 13) is pressed.
	 */
	private static String DoTK(String text,String name){
        String arr[]=text.split(";");
        int len=10;
        if(arr.length>1){
        	len=Integer.parseInt(arr[1]);
        }
        String html="<INPUT TYPE=\"text\" NAME=\""+name+"\" size="+len+" style='font-size:24px;"
    		       +"width:80px;' title='\u56de\u7b54\u5b8c\u6bd5\u8bf7\u6309\u56de\u8f66\u952e' ";
    			   
        html+="onkeydown=\"doinput(this,'"+arr[0]+"')\">";
        return html;
	}
	private static String DoImage(String text){
		//arr[0]=文件名,arr[1]=换行参数(line)，arr[2]=对齐方式,arr[3]=显示方式(zoom),arr[4]=缩放百分比
		String arr[]=text.split(",");
		String imgfile=ContextData.getAppDirctory()+"/"+arr[0];
		String html="<img src='"+imgfile+"'";
		// Scaling needs exactly five parts with zoom fourth. The last character of the percent is
		// dropped, so a 200×100 image at 50% gets width 100.0 and height 50.0. A third part sets
		// align, and line as the second part wraps the picture in breaks.
		if(arr.length==5&&arr[3].equals("zoom")){
			double zoom=Double.parseDouble(arr[4].substring(0,arr[4].length()-1));
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds=true;//只读取尺寸，避免加载bmp时占用大量内存
			BitmapFactory.decodeFile(imgfile, options);
			double w=options.outWidth*zoom/100.0,h=options.outHeight*zoom/100.0;
			html+=" width='"+w+"' height='"+h+"'";
		}
		if(arr.length>=3)
		    html+=" align='"+arr[2]+"'";
		html+=">";
		if(arr.length>1){
			if(arr[1].equals("line")){
				html="<br>"+html+"<br>";
			}
		}
		return html;
	}
	private static String DoAudio(String content,String name){
		String arr[]=content.split(",");
		String audiofile=arr[0];
		// indexOf at or below zero means there is no backslash or only one at the start. Such
		// names are put under the app directory, with its backslashes turned into slashes.
		if(arr[0].indexOf('\\')<=0){ //没有绝对位置，需要调整
			audiofile=ContextData.getAppDirctory().replace('\\', '/')+"/"+arr[0];
		}
		String imgfilename="\\pic\\speaker2.png";
		String s="<img id='"+name+"' src='"+imgfilename+"' width=32 height=32 onClick=\"PlayAudio("+name+",'"+audiofile+"')\" style='cursor:hand;'> ";
		return s;
	}
}
