package com.ixleto.yw.base.enm;

public class EnmResType {
	public  static  final  int  Common=0;//普通资源
	public  static  final  int Course=1;//课程资源
	public  static  final  int ColumnSet=2;//栏目课件
	public  static  final  int  SubColumnSet=3;//子栏目
	public  static final int  MEDIA=11;//媒体资源
	public  static  final  int  PDF=10;//PDF资源
	public  static  final int  WORD=12;//WORD资源
	public  static  final  int BaseKnowlgeShow=13;//基础知识点(微课)
	public  static  final  int Video=14;//视频资源
}
