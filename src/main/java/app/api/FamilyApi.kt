package app.api;

import ec.l_2;
import ec.o_2;
import ec.q_2;
import ec.t_2;

import ia.c0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.brivarix.safety.family.network.dto.alert.GetNotificationsDto;
import ru.brivarix.safety.family.network.dto.alert.SendLoudSignalRequestDto;
import ru.brivarix.safety.family.network.dto.alert.SendSosRequestDto;
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto;
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto;
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageRequest;
import ru.brivarix.safety.family.network.dto.appusageinfo.UserScreenTimeDto;
import ru.brivarix.safety.family.network.dto.common.RequestIdDto;
import ru.brivarix.safety.family.network.dto.digest.UserRoutesReportDto;
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneRequestDto;
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneResultDto;
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneRequestDto;
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneResultDto;
import ru.brivarix.safety.family.network.dto.geo.events.GarvaVanDto;
import ru.brivarix.safety.family.network.dto.geo.last.LastLocationDto;
import ru.brivarix.safety.family.network.dto.geo.send.SendGeoRequestDto;
import ru.brivarix.safety.family.network.dto.groups.ConfirmGroupInviteDto;
import ru.brivarix.safety.family.network.dto.groups.CreateGroupRequestDto;
import ru.brivarix.safety.family.network.dto.groups.GroupCodeDto;
import ru.brivarix.safety.family.network.dto.groups.GroupsDto;
import ru.brivarix.safety.family.network.dto.groups.InviteGroupDto;
import ru.brivarix.safety.family.network.dto.notification.NotificationSettingsDto;
import ru.brivarix.safety.family.network.dto.place.AddOrUpdatePlaceDto;
import ru.brivarix.safety.family.network.dto.place.PlaceDto;
import ru.brivarix.safety.family.network.dto.place.PlacesDto;
import ru.brivarix.safety.family.network.dto.premium.PromoStatusDto;
import ru.brivarix.safety.family.network.dto.user.profile.DeleteUserRequestDto;
import ru.brivarix.safety.family.network.dto.user.profile.EditProfileRequestDto;
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto;
import ru.brivarix.safety.family.network.dto.user.profile.ProfilesDto;
import ru.brivarix.safety.family.network.dto.user.profile.SendAvatarDto;
import ru.brivarix.safety.family.network.dto.user.profile.SendStatusDto;
import ru.brivarix.safety.family.network.dto.user.profile.StatusesDto;
import ru.brivarix.safety.network.dto.auth.phone.AuthUpdateRequestDto;
import ru.brivarix.safety.network.dto.location.GeoHistoryDto;
import ru.brivarix.safety.network.dto.push.SendFeedBackDto;

/**
 * Every method takes a Kotlin Continuation last, so each is a suspend function. The Object return
 * may be the coroutine-suspended marker rather than the declared result type.
 */
public abstract interface FamilyApi
{
  /**
   * The target id goes in the query and the feedback itself goes in the body.
   * sendNotificationFeedback uses the same split.
   */
  @o_2("push/feedback")
  public abstract Object sendPushFeedback(@t_2("id") long id, @ec.a_2 @NotNull SendFeedBackDto feedback, @NotNull Continuation<? super Unit> continuation);
  
  @o_2("notification/settings")
  public abstract Object saveNotificationSettings(@ec.a_2 @NotNull NotificationSettingsDto settings, @NotNull Continuation<? super Unit> continuation);
  
  /**
   * groupId is boxed and may be null, while the time bounds and timezone are primitives and always
   * carry a value.
   */
  @ec.f_2("geolocation/events")
  public abstract Object getGarvaVan(@t_2("users") @NotNull String users, @t_2("timeStart") long timeStart, @t_2("timeEnd") long timeEnd, @t_2("timezone") int timezone, @t_2("groupId") Long groupId, @NotNull Continuation<? super GarvaVanDto> continuation);
  
  @o_2("notification/sos")
  public abstract Object sendSos(@ec.a_2 @NotNull SendSosRequestDto request, @NotNull Continuation<? super RequestIdDto> continuation);
  
  @o_2("user/app/settings")
  public abstract Object saveAppUsageSettings(@ec.a_2 @NotNull AppUsageInfoSettingsDto settings, @NotNull Continuation<? super Unit> continuation);
  
  @ec.f_2("user/app/usage")
  public abstract Object getScreenTime(@t_2("userId") long userId, @t_2("timeStart") long timeStart, @t_2("timeEnd") long timeEnd, @t_2("groupingMode") @NotNull String groupingMode, @NotNull Continuation<? super UserScreenTimeDto> continuation);
  
  /**
   * user, groupId and limit are boxed and may be null, while timeStart and timeEnd always carry a
   * value.
   */
  @ec.f_2("geolocation/history")
  public abstract Object getGeoHistory(@t_2("user") Long user, @t_2("timeStart") long timeStart, @t_2("timeEnd") long timeEnd, @t_2("groupId") Long groupId, @t_2("limit") Long limit, @NotNull Continuation<? super GeoHistoryDto> continuation);
  
  @o_2("user/app/usage")
  public abstract Object sendAppUsage(@ec.a_2 @NotNull AppUsageInfoDto appUsage, @NotNull Continuation<? super Unit> continuation);
  
  @o_2("auth/logout")
  public abstract Object logout(@NotNull Continuation<? super Unit> continuation);
  
  @o_2("user/profile")
  public abstract Object editProfile(@ec.a_2 @NotNull EditProfileRequestDto request, @NotNull Continuation<? super ProfileDto> continuation);
  
  /**
   * The annotation arguments declare a DELETE that still carries a body, so the request DTO
   * travels in the body rather than in the query.
   */
  @ec.h_2(path="user", method="DELETE", hasBody=true)
  public abstract Object deleteUser(@ec.a_2 @NotNull DeleteUserRequestDto request, @NotNull Continuation<? super Unit> continuation);
  
  @ec.f_2("user/profile")
  public abstract Object getProfiles(@t_2("Users") @NotNull String users, @NotNull Continuation<? super ProfilesDto> continuation);
  
  @ec.f_2("group/code")
  public abstract Object getInviteCode(@t_2("id") long id, @t_2("linkMode") boolean linkMode, @NotNull Continuation<? super GroupCodeDto> continuation);
  
  @o_2("group")
  public abstract Object createGroup(@ec.a_2 @NotNull CreateGroupRequestDto request, @NotNull Continuation<? super GroupCodeDto> continuation);
  
  @o_2("group/featurephone/confirm")
  public abstract Object confirmFeaturePhone(@ec.a_2 @NotNull ConfirmFeaturePhoneRequestDto request, @NotNull Continuation<? super ConfirmFeaturePhoneResultDto> continuation);
  
  @o_2("notification/feedback")
  public abstract Object sendNotificationFeedback(@t_2("id") long id, @ec.a_2 @NotNull SendFeedBackDto feedback, @NotNull Continuation<? super Unit> continuation);
  
  @o_2("user/app/request")
  public abstract Object requestAppUsage(@ec.a_2 @NotNull AppUsageRequest request, @NotNull Continuation<? super Unit> continuation);
  
  /**
   * The escaped quotes in the part name splice a filename attribute in after File, so every upload
   * is labelled avatar.jpg whatever the bytes are.
   */
  @l_2
  @o_2("user/profile/avatar")
  public abstract Object sendAvatar(@q_2("File\"; filename=\"avatar.jpg") @NotNull c0_2 avatar, @NotNull Continuation<? super SendAvatarDto> continuation);
  
  @ec.f_2("place")
  public abstract Object getPlaces(@t_2("groupId") long groupId, @NotNull Continuation<? super PlacesDto> continuation);
  
  @o_2("group/confirm")
  public abstract Object confirmGroupInvite(@ec.a_2 @NotNull ConfirmGroupInviteDto request, @NotNull Continuation<? super InviteGroupDto> continuation);
  
  @o_2("notification/loudSignal")
  public abstract Object sendLoudSignal(@ec.a_2 @NotNull SendLoudSignalRequestDto request, @NotNull Continuation<? super RequestIdDto> continuation);
  
  /**
   * This has the same path and body type as updatePlace. The two differ only in the query key,
   * which is groupId here and id there.
   */
  @o_2("place")
  public abstract Object addPlace(@t_2("groupId") long groupId, @ec.a_2 @NotNull PlaceDto place, @NotNull Continuation<? super AddOrUpdatePlaceDto> continuation);
  
  @o_2("auth/update")
  public abstract Object authUpdate(@ec.a_2 @NotNull AuthUpdateRequestDto request, @NotNull Continuation<? super Unit> continuation);
  
  /**
   * All five filters are boxed and may be null. getNotificationsDefault sets to null any of them
   * that the caller omits.
   */
  @ec.f_2("notification")
  public abstract Object getNotifications(@t_2("timeStart") Long timeStart, @t_2("timeEnd") Long timeEnd, @t_2("id") Long id, @t_2("groupId") Long groupId, @t_2("userId") Long userId, @NotNull Continuation<? super GetNotificationsDto> continuation);
  
  @ec.b_2("group")
  public abstract Object deleteGroup(@t_2("id") long id, @NotNull Continuation<? super Unit> continuation);
  
  @ec.f_2("notification/settings")
  public abstract Object getNotificationSettings(@NotNull Continuation<? super NotificationSettingsDto> continuation);
  
  @o_2("user/status")
  public abstract Object sendStatus(@ec.a_2 @NotNull SendStatusDto status, @NotNull Continuation<? super Unit> continuation);
  
  @o_2("geolocation")
  public abstract Object sendGeo(@ec.a_2 @NotNull SendGeoRequestDto request, @NotNull Continuation<? super RequestIdDto> continuation);
  
  /**
   * userId and newAdmin may be null, but groupId is primitive and always carries a value.
   */
  @ec.b_2("group/user")
  public abstract Object removeGroupUser(@t_2("groupId") long groupId, @t_2("userId") Long userId, @t_2("newAdmin") Long newAdmin, @NotNull Continuation<? super Unit> continuation);
  
  @ec.f_2("user/status")
  public abstract Object getStatuses(@t_2("Users") @NotNull String users, @NotNull Continuation<? super StatusesDto> continuation);
  
  @ec.f_2("promo")
  public abstract Object getPromoStatus(@t_2("code") @NotNull String code, @NotNull Continuation<? super PromoStatusDto> continuation);
  
  @o_2("geolocation/forceUpdate")
  public abstract Object forceUpdateGeo(@t_2("users") @NotNull String users, @NotNull Continuation<? super Unit> continuation);
  
  @ec.b_2("place")
  public abstract Object deletePlace(@t_2("id") long id, @NotNull Continuation<? super Unit> continuation);
  
  @o_2("group/featurephone")
  public abstract Object connectFeaturePhone(@ec.a_2 @NotNull ConnectFeaturePhoneRequestDto request, @NotNull Continuation<? super ConnectFeaturePhoneResultDto> continuation);
  
  /**
   * userId may be null, while currentTime and period always carry a value.
   */
  @ec.f_2("user/report/routes")
  public abstract Object getRoutesReport(@t_2("userId") Long userId, @t_2("currentTime") long currentTime, @t_2("period") @NotNull String period, @NotNull Continuation<? super UserRoutesReportDto> continuation);
  
  @ec.f_2("geolocation")
  public abstract Object getLastLocation(@t_2("users") @NotNull String users, @t_2("forceUpdate") boolean forceUpdate, @NotNull Continuation<? super LastLocationDto> continuation);
  
  @o_2("place")
  public abstract Object updatePlace(@t_2("id") long id, @ec.a_2 @NotNull PlaceDto place, @NotNull Continuation<? super AddOrUpdatePlaceDto> continuation);
  
  @ec.f_2("group")
  public abstract Object getGroups(@t_2("includeUsers") boolean includeUsers, @NotNull Continuation<? super GroupsDto> continuation);
  
  /**
   * These static helpers fill in any default arguments the caller omitted, then forward to the
   * interface method unchanged.
   */
  public static abstract class DefaultImpls
  {
    /**
     * Bit 0x1 of mask stands for id and 0x2 for linkMode, and only linkMode has a default. For
     * example, mask 0x2 sends linkMode as false whatever value was passed in.
     */
    public static Object getInviteCodeDefault(FamilyApi api, long id, boolean linkMode, Continuation continuation, int mask, Object marker)
    {
      // A non-null marker signals a super call with default arguments, which this target rejects
      // outright.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInviteCode");
      }
      if ((mask & 0x2) != 0) {
        linkMode = false;
      }
      return api.getInviteCode(id, linkMode, continuation);
    }
    
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 map in order to timeStart, timeEnd, id, groupId and userId.
     * For example, mask 0x5 clears timeStart and id and keeps the other three as passed.
     */
    public static Object getNotificationsDefault(FamilyApi api, Long timeStart, Long timeEnd, Long id, Long groupId, Long userId, Continuation continuation, int mask, Object marker)
    {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotifications");
      }
      if ((mask & 0x1) != 0) {
        timeStart = null;
      }
      if ((mask & 0x2) != 0) {
        timeEnd = null;
      }
      if ((mask & 0x4) != 0) {
        id = null;
      }
      if ((mask & 0x8) != 0) {
        groupId = null;
      }
      if ((mask & 0x10) != 0) {
        userId = null;
      }
      return api.getNotifications(timeStart, timeEnd, id, groupId, userId, continuation);
    }
  }
}
