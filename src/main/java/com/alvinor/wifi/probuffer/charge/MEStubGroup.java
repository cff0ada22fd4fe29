package com.alvinor.wifi.probuffer.charge;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MEStubGroup
{
  private static Descriptors.FileDescriptor descriptor;
  private static Descriptors.Descriptor internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_fieldAccessorTable;
  private static Descriptors.Descriptor internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_fieldAccessorTable;

  private MEStubGroup()
  {
  }

  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  static
  {
    String[] descriptorData = { "\n\u0011MEStubGroup.proto\u0012\u001fcom.xcecs.wifi.probuffer.charge\"S\n\u0010MsgStubGroupList\u0012?\n\u0004list\u0018\u0001 \u0003(\u000b21.com.xcecs.wifi.probuffer.charge.MsgStubGroupInfo\"\u00bb\u0002\n\u0010MsgStubGroupInfo\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\f\n\u0004city\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003img\u0018\u0003 \u0001(\t\u0012\f\n\u0004name\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007address\u0018\u0005 \u0001(\t\u0012\u0012\n\ngisBd09Lat\u0018\u0006 \u0001(\t\u0012\u0012\n\ngisBd09Lng\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bgisGcj02Lat\u0018\b \u0001(\t\u0012\u0013\n\u000bgisGcj02Lng\u0018\t \u0001(\t\u0012\u0011\n\tstubAcCnt\u0018\n \u0001(\u0005\u0012\u0011\n\tstubDcCnt\u0018\u000b \u0001(\u0005\u0012\r\n\u0005money\u0018\f \u0001(\t\u0012\u0010\n\bdistance\u0018\r \u0001(\t\u0012\u0018\n\u0010stubGroupInfoUr",
        "l\u0018\u000e \u0001(\t\u0012\u0013\n\u000bisFavorites\u0018\u000f \u0001(\u0005\u0012\u000b\n\u0003tel\u0018\u0010 \u0001(\t\u0012\f\n\u0004type\u0018\u0011 \u0001(\tB\rB\u000bMEStubGroup" };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        MEStubGroup.descriptor = root;
        MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_descriptor = MEStubGroup.getDescriptor().getMessageTypes().get(0);
        MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_descriptor, new String[] { "List" }, MEStubGroup.MsgStubGroupList.class, MEStubGroup.MsgStubGroupList.Builder.class);
        MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_descriptor = MEStubGroup.getDescriptor().getMessageTypes().get(1);
        MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_descriptor, new String[] { "Id", "City", "Img", "Name", "Address", "GisBd09Lat", "GisBd09Lng", "GisGcj02Lat", "GisGcj02Lng", "StubAcCnt", "StubDcCnt", "Money", "Distance", "StubGroupInfoUrl", "IsFavorites", "Tel", "Type" }, MEStubGroup.MsgStubGroupInfo.class, MEStubGroup.MsgStubGroupInfo.Builder.class);
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }

  public static final class MsgStubGroupInfo extends GeneratedMessage
    implements MEStubGroup.MsgStubGroupInfoOrBuilder
  {
    private static final MsgStubGroupInfo defaultInstance = new MsgStubGroupInfo(true);
    public static final int ID_FIELD_NUMBER = 1;
    private Object id_;

    public static final int CITY_FIELD_NUMBER = 2;
    private Object city_;

    public static final int IMG_FIELD_NUMBER = 3;
    private Object img_;

    public static final int NAME_FIELD_NUMBER = 4;
    private Object name_;

    public static final int ADDRESS_FIELD_NUMBER = 5;
    private Object address_;

    public static final int GISBD09LAT_FIELD_NUMBER = 6;
    private Object gisBd09Lat_;

    public static final int GISBD09LNG_FIELD_NUMBER = 7;
    private Object gisBd09Lng_;

    public static final int GISGCJ02LAT_FIELD_NUMBER = 8;
    private Object gisGcj02Lat_;

    public static final int GISGCJ02LNG_FIELD_NUMBER = 9;
    private Object gisGcj02Lng_;

    public static final int STUBACCNT_FIELD_NUMBER = 10;
    private int stubAcCnt_;

    public static final int STUBDCCNT_FIELD_NUMBER = 11;
    private int stubDcCnt_;

    public static final int MONEY_FIELD_NUMBER = 12;
    private Object money_;

    public static final int DISTANCE_FIELD_NUMBER = 13;
    private Object distance_;

    public static final int STUBGROUPINFOURL_FIELD_NUMBER = 14;
    private Object stubGroupInfoUrl_;

    public static final int ISFAVORITES_FIELD_NUMBER = 15;
    private int isFavorites_;

    public static final int TEL_FIELD_NUMBER = 16;
    private Object tel_;

    public static final int TYPE_FIELD_NUMBER = 17;
    private Object type_;
    private int bitField0_;
    private byte memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    public static MsgStubGroupInfo getDefaultInstance()
    {
      return defaultInstance;
    }

    public MsgStubGroupInfo getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_fieldAccessorTable;
    }

    public boolean hasId()
    {
      return (this.bitField0_ & 0x1) == 1;
    }

    public String getId() {
      Object ref = this.id_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.id_ = s;
      }
      return s;
    }

    private ByteString getIdBytes() {
      Object ref = this.id_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.id_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasCity()
    {
      return (this.bitField0_ & 0x2) == 2;
    }

    public String getCity() {
      Object ref = this.city_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.city_ = s;
      }
      return s;
    }

    private ByteString getCityBytes() {
      Object ref = this.city_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.city_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasImg()
    {
      return (this.bitField0_ & 0x4) == 4;
    }

    public String getImg() {
      Object ref = this.img_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.img_ = s;
      }
      return s;
    }

    private ByteString getImgBytes() {
      Object ref = this.img_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.img_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasName()
    {
      return (this.bitField0_ & 0x8) == 8;
    }

    public String getName() {
      Object ref = this.name_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.name_ = s;
      }
      return s;
    }

    private ByteString getNameBytes() {
      Object ref = this.name_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.name_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasAddress()
    {
      return (this.bitField0_ & 0x10) == 16;
    }

    public String getAddress() {
      Object ref = this.address_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.address_ = s;
      }
      return s;
    }

    private ByteString getAddressBytes() {
      Object ref = this.address_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.address_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasGisBd09Lat()
    {
      return (this.bitField0_ & 0x20) == 32;
    }

    public String getGisBd09Lat() {
      Object ref = this.gisBd09Lat_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.gisBd09Lat_ = s;
      }
      return s;
    }

    private ByteString getGisBd09LatBytes() {
      Object ref = this.gisBd09Lat_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.gisBd09Lat_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasGisBd09Lng()
    {
      return (this.bitField0_ & 0x40) == 64;
    }

    public String getGisBd09Lng() {
      Object ref = this.gisBd09Lng_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.gisBd09Lng_ = s;
      }
      return s;
    }

    private ByteString getGisBd09LngBytes() {
      Object ref = this.gisBd09Lng_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.gisBd09Lng_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasGisGcj02Lat()
    {
      return (this.bitField0_ & 0x80) == 128;
    }

    public String getGisGcj02Lat() {
      Object ref = this.gisGcj02Lat_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.gisGcj02Lat_ = s;
      }
      return s;
    }

    private ByteString getGisGcj02LatBytes() {
      Object ref = this.gisGcj02Lat_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.gisGcj02Lat_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasGisGcj02Lng()
    {
      return (this.bitField0_ & 0x100) == 256;
    }

    public String getGisGcj02Lng() {
      Object ref = this.gisGcj02Lng_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.gisGcj02Lng_ = s;
      }
      return s;
    }

    private ByteString getGisGcj02LngBytes() {
      Object ref = this.gisGcj02Lng_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.gisGcj02Lng_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasStubAcCnt()
    {
      return (this.bitField0_ & 0x200) == 512;
    }

    public int getStubAcCnt() {
      return this.stubAcCnt_;
    }

    public boolean hasStubDcCnt()
    {
      return (this.bitField0_ & 0x400) == 1024;
    }

    public int getStubDcCnt() {
      return this.stubDcCnt_;
    }

    public boolean hasMoney()
    {
      return (this.bitField0_ & 0x800) == 2048;
    }

    public String getMoney() {
      Object ref = this.money_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.money_ = s;
      }
      return s;
    }

    private ByteString getMoneyBytes() {
      Object ref = this.money_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.money_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasDistance()
    {
      return (this.bitField0_ & 0x1000) == 4096;
    }

    public String getDistance() {
      Object ref = this.distance_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.distance_ = s;
      }
      return s;
    }

    private ByteString getDistanceBytes() {
      Object ref = this.distance_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.distance_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasStubGroupInfoUrl()
    {
      return (this.bitField0_ & 0x2000) == 8192;
    }

    public String getStubGroupInfoUrl() {
      Object ref = this.stubGroupInfoUrl_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.stubGroupInfoUrl_ = s;
      }
      return s;
    }

    private ByteString getStubGroupInfoUrlBytes() {
      Object ref = this.stubGroupInfoUrl_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.stubGroupInfoUrl_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasIsFavorites()
    {
      return (this.bitField0_ & 0x4000) == 16384;
    }

    public int getIsFavorites() {
      return this.isFavorites_;
    }

    public boolean hasTel()
    {
      return (this.bitField0_ & 0x8000) == 32768;
    }

    public String getTel() {
      Object ref = this.tel_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.tel_ = s;
      }
      return s;
    }

    private ByteString getTelBytes() {
      Object ref = this.tel_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.tel_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasType()
    {
      return (this.bitField0_ & 0x10000) == 65536;
    }

    public String getType() {
      Object ref = this.type_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.type_ = s;
      }
      return s;
    }

    private ByteString getTypeBytes() {
      Object ref = this.type_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.type_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    private void initFields() {
      this.id_ = "";
      this.city_ = "";
      this.img_ = "";
      this.name_ = "";
      this.address_ = "";
      this.gisBd09Lat_ = "";
      this.gisBd09Lng_ = "";
      this.gisGcj02Lat_ = "";
      this.gisGcj02Lng_ = "";
      this.stubAcCnt_ = 0;
      this.stubDcCnt_ = 0;
      this.money_ = "";
      this.distance_ = "";
      this.stubGroupInfoUrl_ = "";
      this.isFavorites_ = 0;
      this.tel_ = "";
      this.type_ = "";
    }
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      this.memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBytes(1, getIdBytes());
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, getCityBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        output.writeBytes(3, getImgBytes());
      }
      if ((this.bitField0_ & 0x8) == 8) {
        output.writeBytes(4, getNameBytes());
      }
      if ((this.bitField0_ & 0x10) == 16) {
        output.writeBytes(5, getAddressBytes());
      }
      if ((this.bitField0_ & 0x20) == 32) {
        output.writeBytes(6, getGisBd09LatBytes());
      }
      if ((this.bitField0_ & 0x40) == 64) {
        output.writeBytes(7, getGisBd09LngBytes());
      }
      if ((this.bitField0_ & 0x80) == 128) {
        output.writeBytes(8, getGisGcj02LatBytes());
      }
      if ((this.bitField0_ & 0x100) == 256) {
        output.writeBytes(9, getGisGcj02LngBytes());
      }
      if ((this.bitField0_ & 0x200) == 512) {
        output.writeInt32(10, this.stubAcCnt_);
      }
      if ((this.bitField0_ & 0x400) == 1024) {
        output.writeInt32(11, this.stubDcCnt_);
      }
      if ((this.bitField0_ & 0x800) == 2048) {
        output.writeBytes(12, getMoneyBytes());
      }
      if ((this.bitField0_ & 0x1000) == 4096) {
        output.writeBytes(13, getDistanceBytes());
      }
      if ((this.bitField0_ & 0x2000) == 8192) {
        output.writeBytes(14, getStubGroupInfoUrlBytes());
      }
      if ((this.bitField0_ & 0x4000) == 16384) {
        output.writeInt32(15, this.isFavorites_);
      }
      if ((this.bitField0_ & 0x8000) == 32768) {
        output.writeBytes(16, getTelBytes());
      }
      if ((this.bitField0_ & 0x10000) == 65536) {
        output.writeBytes(17, getTypeBytes());
      }
      getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.bitField0_ & 0x1) == 1)
        size += CodedOutputStream.computeBytesSize(1, getIdBytes());
      if ((this.bitField0_ & 0x2) == 2)
        size += CodedOutputStream.computeBytesSize(2, getCityBytes());
      if ((this.bitField0_ & 0x4) == 4)
        size += CodedOutputStream.computeBytesSize(3, getImgBytes());
      if ((this.bitField0_ & 0x8) == 8)
        size += CodedOutputStream.computeBytesSize(4, getNameBytes());
      if ((this.bitField0_ & 0x10) == 16)
        size += CodedOutputStream.computeBytesSize(5, getAddressBytes());
      if ((this.bitField0_ & 0x20) == 32)
        size += CodedOutputStream.computeBytesSize(6, getGisBd09LatBytes());
      if ((this.bitField0_ & 0x40) == 64)
        size += CodedOutputStream.computeBytesSize(7, getGisBd09LngBytes());
      if ((this.bitField0_ & 0x80) == 128)
        size += CodedOutputStream.computeBytesSize(8, getGisGcj02LatBytes());
      if ((this.bitField0_ & 0x100) == 256)
        size += CodedOutputStream.computeBytesSize(9, getGisGcj02LngBytes());
      if ((this.bitField0_ & 0x200) == 512)
        size += CodedOutputStream.computeInt32Size(10, this.stubAcCnt_);
      if ((this.bitField0_ & 0x400) == 1024)
        size += CodedOutputStream.computeInt32Size(11, this.stubDcCnt_);
      if ((this.bitField0_ & 0x800) == 2048)
        size += CodedOutputStream.computeBytesSize(12, getMoneyBytes());
      if ((this.bitField0_ & 0x1000) == 4096)
        size += CodedOutputStream.computeBytesSize(13, getDistanceBytes());
      if ((this.bitField0_ & 0x2000) == 8192)
        size += CodedOutputStream.computeBytesSize(14, getStubGroupInfoUrlBytes());
      if ((this.bitField0_ & 0x4000) == 16384)
        size += CodedOutputStream.computeInt32Size(15, this.isFavorites_);
      if ((this.bitField0_ & 0x8000) == 32768)
        size += CodedOutputStream.computeBytesSize(16, getTelBytes());
      if ((this.bitField0_ & 0x10000) == 65536)
        size += CodedOutputStream.computeBytesSize(17, getTypeBytes());
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static MsgStubGroupInfo parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MsgStubGroupInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed(); }

    public static MsgStubGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MsgStubGroupInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MsgStubGroupInfo parseFrom(InputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MsgStubGroupInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static MsgStubGroupInfo parseDelimitedFrom(InputStream input) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      }
      return null;
    }

    public static MsgStubGroupInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      }
      return null;
    }

    public static MsgStubGroupInfo parseFrom(CodedInputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MsgStubGroupInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(MsgStubGroupInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      Builder builder = new Builder(parent);
      return builder;
    }

    private MsgStubGroupInfo(MEStubGroup.MsgStubGroupInfo.Builder builder) { super(builder); }

    private MsgStubGroupInfo(boolean noInit)
    {
    }

    static
    {
      defaultInstance.initFields();
    }

    public static final class Builder extends GeneratedMessage.Builder<MEStubGroup.MsgStubGroupInfo.Builder>
      implements MEStubGroup.MsgStubGroupInfoOrBuilder
    {
      private int bitField0_;
      private Object id_ = "";

      private Object city_ = "";

      private Object img_ = "";

      private Object name_ = "";

      private Object address_ = "";

      private Object gisBd09Lat_ = "";

      private Object gisBd09Lng_ = "";

      private Object gisGcj02Lat_ = "";

      private Object gisGcj02Lng_ = "";

      private int stubAcCnt_;

      private int stubDcCnt_;

      private Object money_ = "";

      private Object distance_ = "";

      private Object stubGroupInfoUrl_ = "";

      private int isFavorites_;

      private Object tel_ = "";

      private Object type_ = "";

      public static final Descriptors.Descriptor getDescriptor() {
        return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupInfo_fieldAccessorTable;
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (MEStubGroup.MsgStubGroupInfo.alwaysUseFieldBuilders);
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder clear()
      {
        super.clear();
        this.id_ = "";
        this.bitField0_ &= -2;
        this.city_ = "";
        this.bitField0_ &= -3;
        this.img_ = "";
        this.bitField0_ &= -5;
        this.name_ = "";
        this.bitField0_ &= -9;
        this.address_ = "";
        this.bitField0_ &= -17;
        this.gisBd09Lat_ = "";
        this.bitField0_ &= -33;
        this.gisBd09Lng_ = "";
        this.bitField0_ &= -65;
        this.gisGcj02Lat_ = "";
        this.bitField0_ &= -129;
        this.gisGcj02Lng_ = "";
        this.bitField0_ &= -257;
        this.stubAcCnt_ = 0;
        this.bitField0_ &= -513;
        this.stubDcCnt_ = 0;
        this.bitField0_ &= -1025;
        this.money_ = "";
        this.bitField0_ &= -2049;
        this.distance_ = "";
        this.bitField0_ &= -4097;
        this.stubGroupInfoUrl_ = "";
        this.bitField0_ &= -8193;
        this.isFavorites_ = 0;
        this.bitField0_ &= -16385;
        this.tel_ = "";
        this.bitField0_ &= -32769;
        this.type_ = "";
        this.bitField0_ &= -65537;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return MEStubGroup.MsgStubGroupInfo.getDescriptor();
      }

      public MEStubGroup.MsgStubGroupInfo getDefaultInstanceForType()
      {
        return MEStubGroup.MsgStubGroupInfo.getDefaultInstance();
      }

      public MEStubGroup.MsgStubGroupInfo build()
      {
        MEStubGroup.MsgStubGroupInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private MEStubGroup.MsgStubGroupInfo buildParsed()
        throws InvalidProtocolBufferException
      {
        MEStubGroup.MsgStubGroupInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public MEStubGroup.MsgStubGroupInfo buildPartial() {
        MEStubGroup.MsgStubGroupInfo result = new MEStubGroup.MsgStubGroupInfo(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 1;
        }
        result.id_ = this.id_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 2;
        }
        result.city_ = this.city_;
        if ((from_bitField0_ & 0x4) == 4) {
          to_bitField0_ |= 4;
        }
        result.img_ = this.img_;
        if ((from_bitField0_ & 0x8) == 8) {
          to_bitField0_ |= 8;
        }
        result.name_ = this.name_;
        if ((from_bitField0_ & 0x10) == 16) {
          to_bitField0_ |= 16;
        }
        result.address_ = this.address_;
        if ((from_bitField0_ & 0x20) == 32) {
          to_bitField0_ |= 32;
        }
        result.gisBd09Lat_ = this.gisBd09Lat_;
        if ((from_bitField0_ & 0x40) == 64) {
          to_bitField0_ |= 64;
        }
        result.gisBd09Lng_ = this.gisBd09Lng_;
        if ((from_bitField0_ & 0x80) == 128) {
          to_bitField0_ |= 128;
        }
        result.gisGcj02Lat_ = this.gisGcj02Lat_;
        if ((from_bitField0_ & 0x100) == 256) {
          to_bitField0_ |= 256;
        }
        result.gisGcj02Lng_ = this.gisGcj02Lng_;
        if ((from_bitField0_ & 0x200) == 512) {
          to_bitField0_ |= 512;
        }
        result.stubAcCnt_ = this.stubAcCnt_;
        if ((from_bitField0_ & 0x400) == 1024) {
          to_bitField0_ |= 1024;
        }
        result.stubDcCnt_ = this.stubDcCnt_;
        if ((from_bitField0_ & 0x800) == 2048) {
          to_bitField0_ |= 2048;
        }
        result.money_ = this.money_;
        if ((from_bitField0_ & 0x1000) == 4096) {
          to_bitField0_ |= 4096;
        }
        result.distance_ = this.distance_;
        if ((from_bitField0_ & 0x2000) == 8192) {
          to_bitField0_ |= 8192;
        }
        result.stubGroupInfoUrl_ = this.stubGroupInfoUrl_;
        if ((from_bitField0_ & 0x4000) == 16384) {
          to_bitField0_ |= 16384;
        }
        result.isFavorites_ = this.isFavorites_;
        if ((from_bitField0_ & 0x8000) == 32768) {
          to_bitField0_ |= 32768;
        }
        result.tel_ = this.tel_;
        if ((from_bitField0_ & 0x10000) == 65536) {
          to_bitField0_ |= 65536;
        }
        result.type_ = this.type_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if ((other instanceof MEStubGroup.MsgStubGroupInfo)) {
          return mergeFrom((MEStubGroup.MsgStubGroupInfo)other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(MEStubGroup.MsgStubGroupInfo other) {
        if (other == MEStubGroup.MsgStubGroupInfo.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasCity()) {
          setCity(other.getCity());
        }
        if (other.hasImg()) {
          setImg(other.getImg());
        }
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasAddress()) {
          setAddress(other.getAddress());
        }
        if (other.hasGisBd09Lat()) {
          setGisBd09Lat(other.getGisBd09Lat());
        }
        if (other.hasGisBd09Lng()) {
          setGisBd09Lng(other.getGisBd09Lng());
        }
        if (other.hasGisGcj02Lat()) {
          setGisGcj02Lat(other.getGisGcj02Lat());
        }
        if (other.hasGisGcj02Lng()) {
          setGisGcj02Lng(other.getGisGcj02Lng());
        }
        if (other.hasStubAcCnt()) {
          setStubAcCnt(other.getStubAcCnt());
        }
        if (other.hasStubDcCnt()) {
          setStubDcCnt(other.getStubDcCnt());
        }
        if (other.hasMoney()) {
          setMoney(other.getMoney());
        }
        if (other.hasDistance()) {
          setDistance(other.getDistance());
        }
        if (other.hasStubGroupInfoUrl()) {
          setStubGroupInfoUrl(other.getStubGroupInfoUrl());
        }
        if (other.hasIsFavorites()) {
          setIsFavorites(other.getIsFavorites());
        }
        if (other.hasTel()) {
          setTel(other.getTel());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 10:
            this.bitField0_ |= 1;
            this.id_ = input.readBytes();
            break;
          case 18:
            this.bitField0_ |= 2;
            this.city_ = input.readBytes();
            break;
          case 26:
            this.bitField0_ |= 4;
            this.img_ = input.readBytes();
            break;
          case 34:
            this.bitField0_ |= 8;
            this.name_ = input.readBytes();
            break;
          case 42:
            this.bitField0_ |= 16;
            this.address_ = input.readBytes();
            break;
          case 50:
            this.bitField0_ |= 32;
            this.gisBd09Lat_ = input.readBytes();
            break;
          case 58:
            this.bitField0_ |= 64;
            this.gisBd09Lng_ = input.readBytes();
            break;
          case 66:
            this.bitField0_ |= 128;
            this.gisGcj02Lat_ = input.readBytes();
            break;
          case 74:
            this.bitField0_ |= 256;
            this.gisGcj02Lng_ = input.readBytes();
            break;
          case 80:
            this.bitField0_ |= 512;
            this.stubAcCnt_ = input.readInt32();
            break;
          case 88:
            this.bitField0_ |= 1024;
            this.stubDcCnt_ = input.readInt32();
            break;
          case 98:
            this.bitField0_ |= 2048;
            this.money_ = input.readBytes();
            break;
          case 106:
            this.bitField0_ |= 4096;
            this.distance_ = input.readBytes();
            break;
          case 114:
            this.bitField0_ |= 8192;
            this.stubGroupInfoUrl_ = input.readBytes();
            break;
          case 120:
            this.bitField0_ |= 16384;
            this.isFavorites_ = input.readInt32();
            break;
          case 130:
            this.bitField0_ |= 32768;
            this.tel_ = input.readBytes();
            break;
          case 138:
            this.bitField0_ |= 65536;
            this.type_ = input.readBytes();
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
          }
        }
      }

      public boolean hasId()
      {
        return (this.bitField0_ & 0x1) == 1;
      }

      public String getId() {
        Object ref = this.id_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.id_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 1;
        this.id_ = value;
        onChanged();
        return this;
      }

      public Builder clearId() {
        this.bitField0_ &= -2;
        this.id_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getId();
        onChanged();
        return this;
      }

      void setId(ByteString value) {
        this.bitField0_ |= 1;
        this.id_ = value;
        onChanged();
      }

      public boolean hasCity()
      {
        return (this.bitField0_ & 0x2) == 2;
      }

      public String getCity() {
        Object ref = this.city_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.city_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setCity(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.city_ = value;
        onChanged();
        return this;
      }

      public Builder clearCity() {
        this.bitField0_ &= -3;
        this.city_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getCity();
        onChanged();
        return this;
      }

      void setCity(ByteString value) {
        this.bitField0_ |= 2;
        this.city_ = value;
        onChanged();
      }

      public boolean hasImg()
      {
        return (this.bitField0_ & 0x4) == 4;
      }

      public String getImg() {
        Object ref = this.img_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.img_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setImg(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 4;
        this.img_ = value;
        onChanged();
        return this;
      }

      public Builder clearImg() {
        this.bitField0_ &= -5;
        this.img_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getImg();
        onChanged();
        return this;
      }

      void setImg(ByteString value) {
        this.bitField0_ |= 4;
        this.img_ = value;
        onChanged();
      }

      public boolean hasName()
      {
        return (this.bitField0_ & 0x8) == 8;
      }

      public String getName() {
        Object ref = this.name_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.name_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 8;
        this.name_ = value;
        onChanged();
        return this;
      }

      public Builder clearName() {
        this.bitField0_ &= -9;
        this.name_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getName();
        onChanged();
        return this;
      }

      void setName(ByteString value) {
        this.bitField0_ |= 8;
        this.name_ = value;
        onChanged();
      }

      public boolean hasAddress()
      {
        return (this.bitField0_ & 0x10) == 16;
      }

      public String getAddress() {
        Object ref = this.address_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.address_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setAddress(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 16;
        this.address_ = value;
        onChanged();
        return this;
      }

      public Builder clearAddress() {
        this.bitField0_ &= -17;
        this.address_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getAddress();
        onChanged();
        return this;
      }

      void setAddress(ByteString value) {
        this.bitField0_ |= 16;
        this.address_ = value;
        onChanged();
      }

      public boolean hasGisBd09Lat()
      {
        return (this.bitField0_ & 0x20) == 32;
      }

      public String getGisBd09Lat() {
        Object ref = this.gisBd09Lat_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.gisBd09Lat_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setGisBd09Lat(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 32;
        this.gisBd09Lat_ = value;
        onChanged();
        return this;
      }

      public Builder clearGisBd09Lat() {
        this.bitField0_ &= -33;
        this.gisBd09Lat_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getGisBd09Lat();
        onChanged();
        return this;
      }

      void setGisBd09Lat(ByteString value) {
        this.bitField0_ |= 32;
        this.gisBd09Lat_ = value;
        onChanged();
      }

      public boolean hasGisBd09Lng()
      {
        return (this.bitField0_ & 0x40) == 64;
      }

      public String getGisBd09Lng() {
        Object ref = this.gisBd09Lng_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.gisBd09Lng_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setGisBd09Lng(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 64;
        this.gisBd09Lng_ = value;
        onChanged();
        return this;
      }

      public Builder clearGisBd09Lng() {
        this.bitField0_ &= -65;
        this.gisBd09Lng_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getGisBd09Lng();
        onChanged();
        return this;
      }

      void setGisBd09Lng(ByteString value) {
        this.bitField0_ |= 64;
        this.gisBd09Lng_ = value;
        onChanged();
      }

      public boolean hasGisGcj02Lat()
      {
        return (this.bitField0_ & 0x80) == 128;
      }

      public String getGisGcj02Lat() {
        Object ref = this.gisGcj02Lat_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.gisGcj02Lat_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setGisGcj02Lat(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 128;
        this.gisGcj02Lat_ = value;
        onChanged();
        return this;
      }

      public Builder clearGisGcj02Lat() {
        this.bitField0_ &= -129;
        this.gisGcj02Lat_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getGisGcj02Lat();
        onChanged();
        return this;
      }

      void setGisGcj02Lat(ByteString value) {
        this.bitField0_ |= 128;
        this.gisGcj02Lat_ = value;
        onChanged();
      }

      public boolean hasGisGcj02Lng()
      {
        return (this.bitField0_ & 0x100) == 256;
      }

      public String getGisGcj02Lng() {
        Object ref = this.gisGcj02Lng_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.gisGcj02Lng_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setGisGcj02Lng(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 256;
        this.gisGcj02Lng_ = value;
        onChanged();
        return this;
      }

      public Builder clearGisGcj02Lng() {
        this.bitField0_ &= -257;
        this.gisGcj02Lng_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getGisGcj02Lng();
        onChanged();
        return this;
      }

      void setGisGcj02Lng(ByteString value) {
        this.bitField0_ |= 256;
        this.gisGcj02Lng_ = value;
        onChanged();
      }

      public boolean hasStubAcCnt()
      {
        return (this.bitField0_ & 0x200) == 512;
      }

      public int getStubAcCnt() {
        return this.stubAcCnt_;
      }

      public Builder setStubAcCnt(int value) {
        this.bitField0_ |= 512;
        this.stubAcCnt_ = value;
        onChanged();
        return this;
      }

      public Builder clearStubAcCnt() {
        this.bitField0_ &= -513;
        this.stubAcCnt_ = 0;
        onChanged();
        return this;
      }

      public boolean hasStubDcCnt()
      {
        return (this.bitField0_ & 0x400) == 1024;
      }

      public int getStubDcCnt() {
        return this.stubDcCnt_;
      }

      public Builder setStubDcCnt(int value) {
        this.bitField0_ |= 1024;
        this.stubDcCnt_ = value;
        onChanged();
        return this;
      }

      public Builder clearStubDcCnt() {
        this.bitField0_ &= -1025;
        this.stubDcCnt_ = 0;
        onChanged();
        return this;
      }

      public boolean hasMoney()
      {
        return (this.bitField0_ & 0x800) == 2048;
      }

      public String getMoney() {
        Object ref = this.money_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.money_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setMoney(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2048;
        this.money_ = value;
        onChanged();
        return this;
      }

      public Builder clearMoney() {
        this.bitField0_ &= -2049;
        this.money_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getMoney();
        onChanged();
        return this;
      }

      void setMoney(ByteString value) {
        this.bitField0_ |= 2048;
        this.money_ = value;
        onChanged();
      }

      public boolean hasDistance()
      {
        return (this.bitField0_ & 0x1000) == 4096;
      }

      public String getDistance() {
        Object ref = this.distance_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.distance_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setDistance(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 4096;
        this.distance_ = value;
        onChanged();
        return this;
      }

      public Builder clearDistance() {
        this.bitField0_ &= -4097;
        this.distance_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getDistance();
        onChanged();
        return this;
      }

      void setDistance(ByteString value) {
        this.bitField0_ |= 4096;
        this.distance_ = value;
        onChanged();
      }

      public boolean hasStubGroupInfoUrl()
      {
        return (this.bitField0_ & 0x2000) == 8192;
      }

      public String getStubGroupInfoUrl() {
        Object ref = this.stubGroupInfoUrl_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.stubGroupInfoUrl_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setStubGroupInfoUrl(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 8192;
        this.stubGroupInfoUrl_ = value;
        onChanged();
        return this;
      }

      public Builder clearStubGroupInfoUrl() {
        this.bitField0_ &= -8193;
        this.stubGroupInfoUrl_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getStubGroupInfoUrl();
        onChanged();
        return this;
      }

      void setStubGroupInfoUrl(ByteString value) {
        this.bitField0_ |= 8192;
        this.stubGroupInfoUrl_ = value;
        onChanged();
      }

      public boolean hasIsFavorites()
      {
        return (this.bitField0_ & 0x4000) == 16384;
      }

      public int getIsFavorites() {
        return this.isFavorites_;
      }

      public Builder setIsFavorites(int value) {
        this.bitField0_ |= 16384;
        this.isFavorites_ = value;
        onChanged();
        return this;
      }

      public Builder clearIsFavorites() {
        this.bitField0_ &= -16385;
        this.isFavorites_ = 0;
        onChanged();
        return this;
      }

      public boolean hasTel()
      {
        return (this.bitField0_ & 0x8000) == 32768;
      }

      public String getTel() {
        Object ref = this.tel_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.tel_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setTel(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 32768;
        this.tel_ = value;
        onChanged();
        return this;
      }

      public Builder clearTel() {
        this.bitField0_ &= -32769;
        this.tel_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getTel();
        onChanged();
        return this;
      }

      void setTel(ByteString value) {
        this.bitField0_ |= 32768;
        this.tel_ = value;
        onChanged();
      }

      public boolean hasType()
      {
        return (this.bitField0_ & 0x10000) == 65536;
      }

      public String getType() {
        Object ref = this.type_;
        String s;
        if (!(ref instanceof String)) {
          s = ((ByteString)ref).toStringUtf8();
          this.type_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 65536;
        this.type_ = value;
        onChanged();
        return this;
      }

      public Builder clearType() {
        this.bitField0_ &= -65537;
        this.type_ = MEStubGroup.MsgStubGroupInfo.getDefaultInstance().getType();
        onChanged();
        return this;
      }

      void setType(ByteString value) {
        this.bitField0_ |= 65536;
        this.type_ = value;
        onChanged();
      }
    }
  }

  public static final class MsgStubGroupList extends GeneratedMessage
    implements MEStubGroup.MsgStubGroupListOrBuilder
  {
    private static final MsgStubGroupList defaultInstance = new MsgStubGroupList(true);
    public static final int LIST_FIELD_NUMBER = 1;
    private List<MsgStubGroupInfo> list_;
    private byte memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    public static MsgStubGroupList getDefaultInstance()
    {
      return defaultInstance;
    }

    public MsgStubGroupList getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_fieldAccessorTable;
    }

    public List<MsgStubGroupInfo> getListList()
    {
      return this.list_;
    }

    public List<? extends MEStubGroup.MsgStubGroupInfoOrBuilder> getListOrBuilderList()
    {
      return this.list_;
    }

    public int getListCount() {
      return this.list_.size();
    }

    public MsgStubGroupInfo getList(int index) {
      return this.list_.get(index);
    }

    public MEStubGroup.MsgStubGroupInfoOrBuilder getListOrBuilder(int index) {
      return this.list_.get(index);
    }

    private void initFields() {
      this.list_ = Collections.emptyList();
    }
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      this.memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      for (int i = 0; i < this.list_.size(); i++)
        output.writeMessage(1, this.list_.get(i));
      getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.list_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, this.list_.get(i));
      }

      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static MsgStubGroupList parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MsgStubGroupList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed(); }

    public static MsgStubGroupList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MsgStubGroupList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MsgStubGroupList parseFrom(InputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MsgStubGroupList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static MsgStubGroupList parseDelimitedFrom(InputStream input) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      }
      return null;
    }

    public static MsgStubGroupList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      }
      return null;
    }

    public static MsgStubGroupList parseFrom(CodedInputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MsgStubGroupList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    public static Builder newBuilder(MsgStubGroupList prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      Builder builder = new Builder(parent);
      return builder;
    }

    private MsgStubGroupList(MEStubGroup.MsgStubGroupList.Builder builder) { super(builder); }

    private MsgStubGroupList(boolean noInit)
    {
    }

    static
    {
      defaultInstance.initFields();
    }

    public static final class Builder extends GeneratedMessage.Builder<MEStubGroup.MsgStubGroupList.Builder>
      implements MEStubGroup.MsgStubGroupListOrBuilder
    {
      private int bitField0_;
      private List<MEStubGroup.MsgStubGroupInfo> list_ = Collections.emptyList();

      private RepeatedFieldBuilder<MEStubGroup.MsgStubGroupInfo, MEStubGroup.MsgStubGroupInfo.Builder, MEStubGroup.MsgStubGroupInfoOrBuilder> listBuilder_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return MEStubGroup.internal_static_com_alvinor_wifi_probuffer_charge_MsgStubGroupList_fieldAccessorTable;
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (MEStubGroup.MsgStubGroupList.alwaysUseFieldBuilders)
          getListFieldBuilder();
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder clear()
      {
        super.clear();
        if (this.listBuilder_ == null) {
          this.list_ = Collections.emptyList();
          this.bitField0_ &= -2;
        } else {
          this.listBuilder_.clear();
        }
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return MEStubGroup.MsgStubGroupList.getDescriptor();
      }

      public MEStubGroup.MsgStubGroupList getDefaultInstanceForType()
      {
        return MEStubGroup.MsgStubGroupList.getDefaultInstance();
      }

      public MEStubGroup.MsgStubGroupList build()
      {
        MEStubGroup.MsgStubGroupList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private MEStubGroup.MsgStubGroupList buildParsed()
        throws InvalidProtocolBufferException
      {
        MEStubGroup.MsgStubGroupList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public MEStubGroup.MsgStubGroupList buildPartial() {
        MEStubGroup.MsgStubGroupList result = new MEStubGroup.MsgStubGroupList(this);
        int from_bitField0_ = this.bitField0_;
        if (this.listBuilder_ == null) {
          if ((this.bitField0_ & 0x1) == 1) {
            this.list_ = Collections.unmodifiableList(this.list_);
            this.bitField0_ &= -2;
          }
          result.list_ = this.list_;
        } else {
          result.list_ = this.listBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if ((other instanceof MEStubGroup.MsgStubGroupList)) {
          return mergeFrom((MEStubGroup.MsgStubGroupList)other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(MEStubGroup.MsgStubGroupList other) {
        if (other == MEStubGroup.MsgStubGroupList.getDefaultInstance()) return this;
        if (this.listBuilder_ == null) {
          if (!other.list_.isEmpty()) {
            if (this.list_.isEmpty()) {
              this.list_ = other.list_;
              this.bitField0_ &= -2;
            } else {
              ensureListIsMutable();
              this.list_.addAll(other.list_);
            }
            onChanged();
          }
        } else if (!other.list_.isEmpty()) {
          if (this.listBuilder_.isEmpty()) {
            this.listBuilder_.dispose();
            this.listBuilder_ = null;
            this.list_ = other.list_;
            this.bitField0_ &= -2;
            this.listBuilder_ = 
              (MEStubGroup.MsgStubGroupList.alwaysUseFieldBuilders ? getListFieldBuilder() : null);
          } else {
            this.listBuilder_.addAllMessages(other.list_);
          }
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 10:
            MEStubGroup.MsgStubGroupInfo.Builder subBuilder = MEStubGroup.MsgStubGroupInfo.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            addList(subBuilder.buildPartial());
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
          }
        }
      }

      private void ensureListIsMutable() {
        if ((this.bitField0_ & 0x1) != 1) {
          this.list_ = new ArrayList<MEStubGroup.MsgStubGroupInfo>(this.list_);
          this.bitField0_ |= 1;
        }
      }

      public List<MEStubGroup.MsgStubGroupInfo> getListList() {
        return 
          this.listBuilder_ == null ? Collections.unmodifiableList(this.list_) : this.listBuilder_.getMessageList();
      }

      public int getListCount()
      {
        return this.listBuilder_ == null ? this.list_.size() : this.listBuilder_.getCount();
      }

      public MEStubGroup.MsgStubGroupInfo getList(int index) {
        return 
          this.listBuilder_ == null ? this.list_.get(index) : this.listBuilder_.getMessage(index);
      }

      public Builder setList(int index, MEStubGroup.MsgStubGroupInfo value)
      {
        if (this.listBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureListIsMutable();
          this.list_.set(index, value);
          onChanged();
        } else {
          this.listBuilder_.setMessage(index, value);
        }
        return this;
      }

      public Builder setList(int index, MEStubGroup.MsgStubGroupInfo.Builder builderForValue) {
        if (this.listBuilder_ == null) {
          ensureListIsMutable();
          this.list_.set(index, builderForValue.build());
          onChanged();
        } else {
          this.listBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }

      public Builder addList(MEStubGroup.MsgStubGroupInfo value) {
        if (this.listBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureListIsMutable();
          this.list_.add(value);
          onChanged();
        } else {
          this.listBuilder_.addMessage(value);
        }
        return this;
      }

      public Builder addList(int index, MEStubGroup.MsgStubGroupInfo value) {
        if (this.listBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureListIsMutable();
          this.list_.add(index, value);
          onChanged();
        } else {
          this.listBuilder_.addMessage(index, value);
        }
        return this;
      }

      public Builder addList(MEStubGroup.MsgStubGroupInfo.Builder builderForValue) {
        if (this.listBuilder_ == null) {
          ensureListIsMutable();
          this.list_.add(builderForValue.build());
          onChanged();
        } else {
          this.listBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }

      public Builder addList(int index, MEStubGroup.MsgStubGroupInfo.Builder builderForValue) {
        if (this.listBuilder_ == null) {
          ensureListIsMutable();
          this.list_.add(index, builderForValue.build());
          onChanged();
        } else {
          this.listBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

      public Builder addAllList(Iterable<? extends MEStubGroup.MsgStubGroupInfo> values) {
        if (this.listBuilder_ == null) {
          ensureListIsMutable();
          GeneratedMessage.Builder.addAll(values, this.list_);
          onChanged();
        } else {
          this.listBuilder_.addAllMessages(values);
        }
        return this;
      }

      public Builder clearList() {
        if (this.listBuilder_ == null) {
          this.list_ = Collections.emptyList();
          this.bitField0_ &= -2;
          onChanged();
        } else {
          this.listBuilder_.clear();
        }
        return this;
      }

      public Builder removeList(int index) {
        if (this.listBuilder_ == null) {
          ensureListIsMutable();
          this.list_.remove(index);
          onChanged();
        } else {
          this.listBuilder_.remove(index);
        }
        return this;
      }

      public MEStubGroup.MsgStubGroupInfo.Builder getListBuilder(int index) {
        return (MEStubGroup.MsgStubGroupInfo.Builder)getListFieldBuilder().getBuilder(index);
      }

      public MEStubGroup.MsgStubGroupInfoOrBuilder getListOrBuilder(int index) {
        if (this.listBuilder_ == null) {
          return this.list_.get(index);
        }
        return this.listBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends MEStubGroup.MsgStubGroupInfoOrBuilder> getListOrBuilderList() {
        if (this.listBuilder_ != null) {
          return this.listBuilder_.getMessageOrBuilderList();
        }
        return Collections.unmodifiableList(this.list_);
      }

      public MEStubGroup.MsgStubGroupInfo.Builder addListBuilder() {
        return (MEStubGroup.MsgStubGroupInfo.Builder)getListFieldBuilder().addBuilder(
          MEStubGroup.MsgStubGroupInfo.getDefaultInstance());
      }

      public MEStubGroup.MsgStubGroupInfo.Builder addListBuilder(int index) {
        return (MEStubGroup.MsgStubGroupInfo.Builder)getListFieldBuilder().addBuilder(
          index, MEStubGroup.MsgStubGroupInfo.getDefaultInstance());
      }

      public List<MEStubGroup.MsgStubGroupInfo.Builder> getListBuilderList() {
        return getListFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilder<MEStubGroup.MsgStubGroupInfo, MEStubGroup.MsgStubGroupInfo.Builder, MEStubGroup.MsgStubGroupInfoOrBuilder> getListFieldBuilder()
      {
        if (this.listBuilder_ == null) {
          this.listBuilder_ = new RepeatedFieldBuilder<MEStubGroup.MsgStubGroupInfo, MEStubGroup.MsgStubGroupInfo.Builder, MEStubGroup.MsgStubGroupInfoOrBuilder>(this.list_, (this.bitField0_ & 0x1) == 1, getParentForChildren(), isClean());
          this.list_ = null;
        }
        return this.listBuilder_;
      }
    }
  }

  public static abstract interface MsgStubGroupListOrBuilder extends MessageOrBuilder
  {
    public abstract List<MEStubGroup.MsgStubGroupInfo> getListList();

    public abstract MEStubGroup.MsgStubGroupInfo getList(int index);

    public abstract int getListCount();

    public abstract List<? extends MEStubGroup.MsgStubGroupInfoOrBuilder> getListOrBuilderList();

    public abstract MEStubGroup.MsgStubGroupInfoOrBuilder getListOrBuilder(int index);
  }

  public static abstract interface MsgStubGroupInfoOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasId();

    public abstract String getId();

    public abstract boolean hasCity();

    public abstract String getCity();

    public abstract boolean hasImg();

    public abstract String getImg();

    public abstract boolean hasName();

    public abstract String getName();

    public abstract boolean hasAddress();

    public abstract String getAddress();

    public abstract boolean hasGisBd09Lat();

    public abstract String getGisBd09Lat();

    public abstract boolean hasGisBd09Lng();

    public abstract String getGisBd09Lng();

    public abstract boolean hasGisGcj02Lat();

    public abstract String getGisGcj02Lat();

    public abstract boolean hasGisGcj02Lng();

    public abstract String getGisGcj02Lng();

    public abstract boolean hasStubAcCnt();

    public abstract int getStubAcCnt();

    public abstract boolean hasStubDcCnt();

    public abstract int getStubDcCnt();

    public abstract boolean hasMoney();

    public abstract String getMoney();

    public abstract boolean hasDistance();

    public abstract String getDistance();

    public abstract boolean hasStubGroupInfoUrl();

    public abstract String getStubGroupInfoUrl();

    public abstract boolean hasIsFavorites();

    public abstract int getIsFavorites();

    public abstract boolean hasTel();

    public abstract String getTel();

    public abstract boolean hasType();

    public abstract String getType();
  }
}
